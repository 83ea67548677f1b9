/*
 * Unbind request whose device id is taken at construction from the device on the given details
 * activity, so that device must already be set.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.UnbindDeviceRequestVO;

class UnbindDeviceRequest extends UnbindDeviceRequestVO {

    final DeviceManagerDetailsActivity activity;

    UnbindDeviceRequest(DeviceManagerDetailsActivity activity) {
        this.activity = activity;

        this.setDeviceId(this.activity.device.getDevice().getId());
    }
}
