package com.welreto.smarthome;

import com.welreto.server.api.mobile.dashboard.message.AddDashboardElementResponseVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Only success has an effect: it posts DashboardAddElementUiTask to the UI thread of the owning
 * activity. Errors and rollback do nothing.
 */
class DashboardAddElementCallback extends DashboardRestServiceWrapper.AddDashboardElementCallback
{

    final DashboardAddDeviceActivityBase outer;

    DashboardAddElementCallback(DashboardAddDeviceActivityBase outer) {
        this.outer = outer;
    }

    @Override
    public void onError(CommonException commonexception) {}

    @Override
    public void onSuccess(AddDashboardElementResponseVO adddashboardelementresponsevo) {
        outer.runOnUiThread(new DashboardAddElementUiTask(this));
    }

    @Override
    public void rollback() {}
}
