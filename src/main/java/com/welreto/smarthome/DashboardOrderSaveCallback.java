package com.welreto.smarthome;

import com.welreto.server.api.mobile.dashboard.message.SaveDashboardOrderResponseVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Only a successful save calls onDashboardSaved. On error or rollback the edit screen stays open and
 * the loader is hidden.
 */
class DashboardOrderSaveCallback extends DashboardRestServiceWrapper.SaveDashboardOrderCallback
{

    final DashboardEditBaseActivity outer;

    DashboardOrderSaveCallback(DashboardEditBaseActivity dashboardeditbaseactivity)
    {
        outer = dashboardeditbaseactivity;
    }

    @Override
    public void onError(CommonException commonexception)
    {
        outer.loadingIndicator.hide();
    }

    @Override
    public void onSuccess(SaveDashboardOrderResponseVO savedashboardorderresponsevo)
    {
        outer.onDashboardSaved();
    }

    @Override
    public void rollback()
    {
        outer.loadingIndicator.hide();
    }
}
