package com.welreto.smarthome.device.cloning;

import com.welreto.server.api.mobile.device.message.GetAvailableCloningTargetsResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Handles the response to the available-targets request started by loadCloningTargets.
 */
class CloningTargetsCallback extends DeviceRestServiceWrapper.GetAvailableCloningTargetsCallback {
    final DeviceCloningActivityBase activity;

    CloningTargetsCallback(DeviceCloningActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void rollback() {
        activity.loadingIndicator.hide();
    }

    @Override
    public void onError(CommonException e) {
        activity.loadingIndicator.hide();
    }

    @Override
    public void onSuccess(GetAvailableCloningTargetsResponseVO responseMessage) {
        // targetsLoaded must be true before refreshPages, otherwise the pager adapter still
        // reports zero pages. Both change on the UI thread, where the pager reads the count, and
        // are told to the pager in the same step.
        activity.runOnUiThread(() -> {
            activity.targetsLoaded = true;
            activity.cloningTargets = responseMessage.getTargets();
            activity.viewPager.getAdapter().notifyDataSetChanged();
            activity.refreshPages();
            // This hides the indicator that loadCloningTargets showed.
            activity.loadingIndicator.hide();
        });
    }

}
