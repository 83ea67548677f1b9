package com.welreto.smarthome;

import com.welreto.server.api.mobile.dashboard.message.AddDashboardElementResponseVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Success posts DashboardAddElementUiTask to the UI thread of the owning activity. Errors and
 * rollback hide the progress overlay, so the list can be used again.
 */
class DashboardAddElementCallback extends DashboardRestServiceWrapper.AddDashboardElementCallback
{

    final DashboardAddDeviceActivityBase outer;

    DashboardAddElementCallback(DashboardAddDeviceActivityBase outer) {
        this.outer = outer;
    }

    @Override
    public void onError(CommonException commonexception) { outer.progressHelper.hide(); }

    @Override
    public void onSuccess(AddDashboardElementResponseVO adddashboardelementresponsevo) {
        outer.runOnUiThread(new DashboardAddElementUiTask(this));
    }

    @Override
    public void rollback() { outer.progressHelper.hide(); }
}
