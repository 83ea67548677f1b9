package com.welreto.smarthome.device.history;

import com.welreto.server.api.mobile.device.message.GetDeviceAttributesHistoryResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Rest response callback for history loading.
 */
class HistoryResponseCallback extends DeviceRestServiceWrapper.GetDeviceAttributesHistoryCallback {
    final DeviceAttributesHistoryBaseActivity activity;

    HistoryResponseCallback(DeviceAttributesHistoryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetDeviceAttributesHistoryResponseVO res) {
        // Stored before refreshing so the adapter count and pages use the new attributes; on the
        // UI thread, where the pager reads the count, and told to the pager in the same step.
        activity.runOnUiThread(() -> {
            activity.attributes = res.getAttributes();
            activity.pager.getAdapter().notifyDataSetChanged();
            activity.refreshPages();
            activity.progressIndicator.hide();
        });
    }

    @Override
    public void onError(CommonException e) {
        activity.progressIndicator.hide();
    }

    @Override
    public void rollback() {
        activity.progressIndicator.hide();
    }
}
