/*
 * Edit request body that copies the activity's device id and name once at construction, so it must
 * be built after the new name is set.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.EditDeviceRequestVO;

class EditDeviceRequest extends EditDeviceRequestVO {
    final DeviceDetailsActivity deviceActivity;
    EditDeviceRequest(DeviceDetailsActivity deviceDetailsActivity) {
        super();
        deviceActivity = deviceDetailsActivity;
        setDeviceId(deviceActivity.device.getId());
        setName(deviceActivity.device.getName());
    }
}
