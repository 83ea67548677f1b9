package com.welreto.smarthome;

import com.welreto.server.api.mobile.dashboard.message.SaveDashboardOrderResponseVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Only a successful save calls finishWithResult. On error or rollback the edit screen stays open.
 */
class DashboardOrderSaveCallback extends DashboardRestServiceWrapper.SaveDashboardOrderCallback
{

    final DashboardEditBaseActivity outer;

    DashboardOrderSaveCallback(DashboardEditBaseActivity dashboardeditbaseactivity)
    {
        outer = dashboardeditbaseactivity;
    }

    @Override
    public void onError(CommonException commonexception) {}

    @Override
    public void onSuccess(SaveDashboardOrderResponseVO savedashboardorderresponsevo)
    {
        outer.finishWithResult();
    }

    @Override
    public void rollback() {}
}
