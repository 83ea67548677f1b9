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
        // Stored before refreshing so the adapter count and pages use the new attributes.
        activity.attributes = res.getAttributes();
        activity.refreshPages();
        // Hidden only on success; the error and rollback paths leave the overlay as it is.
        activity.progressIndicator.hide();
    }

    @Override
    public void onError(CommonException e) {
        // nothing
    }

    @Override
    public void rollback() {
        // nothing
    }
}
