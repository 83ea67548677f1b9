package com.welreto.smarthome.device.history;

import com.welreto.server.api.mobile.device.message.GetDeviceAttributesHistoryRequestVO;

/**
 * Load history rest request for the device of the activity.
 */
class HistoryRequest extends GetDeviceAttributesHistoryRequestVO {
    final DeviceAttributesHistoryBaseActivity activity;

    HistoryRequest(DeviceAttributesHistoryBaseActivity activity) {
        this.activity = activity;
        // Needs activity.device, set in setupViews; a request built before that throws
        // NullPointerException.
        setDeviceId(activity.device.getDevice().getId());
    }
}
