package com.welreto.server.api.mobile.dashboard.service.interfaces;

import com.welreto.server.api.mobile.dashboard.message.AddDashboardElementRequestVO;
import com.welreto.server.api.mobile.dashboard.message.AddDashboardElementResponseVO;
import com.welreto.server.api.mobile.dashboard.message.GetAvailableDevicesForDashboardRequestVO;
import com.welreto.server.api.mobile.dashboard.message.GetAvailableDevicesForDashboardResponseVO;
import com.welreto.server.api.mobile.dashboard.message.SaveDashboardOrderRequestVO;
import com.welreto.server.api.mobile.dashboard.message.SaveDashboardOrderResponseVO;

/**
 * One blocking call per server operation. DashboardRestServiceWrapper calls these only after a
 * connectivity check, and it interprets the returned error code.
 */
public interface DashboardRestService {
    public AddDashboardElementResponseVO addDashboardElement(AddDashboardElementRequestVO request);

    public GetAvailableDevicesForDashboardResponseVO getAvailableDevicesForDashboard(GetAvailableDevicesForDashboardRequestVO request);

    public SaveDashboardOrderResponseVO saveDashboardOrder(SaveDashboardOrderRequestVO request);
}
