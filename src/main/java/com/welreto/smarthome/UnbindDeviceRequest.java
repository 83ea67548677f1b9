package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.UnbindDeviceRequestVO;

class UnbindDeviceRequest extends UnbindDeviceRequestVO {

    final DeviceManagerDetailsActivity dialog;

    UnbindDeviceRequest(DeviceManagerDetailsActivity dialog) {
        this.dialog = dialog;

        // The device id is read once here, so the activity's device must already be set.
        this.setDeviceId(this.dialog.device.getDevice().getId());
    }
}
