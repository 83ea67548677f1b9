/*
 * Unbind request body holding the activity's current device id. The id is read once at
 * construction, so the device must already be set.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.UnbindDeviceRequestVO;

class DeviceDetailsUnbindRequest extends UnbindDeviceRequestVO {
    final DeviceDetailsActivity deviceActivity;

    DeviceDetailsUnbindRequest(DeviceDetailsActivity deviceDetailsActivity) {
        super();
        deviceActivity = deviceDetailsActivity;
        setDeviceId(deviceActivity.device.getId());
    }
}
