/*
 * Stop-recording request whose id is read once from owner.device at construction; owner.device
 * must be non-null.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.StopRecordingRequestVO;

class StopRecordingRequest extends StopRecordingRequestVO {

    final DeviceVideoActivity owner;

    StopRecordingRequest(DeviceVideoActivity owner) {
        super();
        this.owner = owner;
        setId(owner.device.getId());
    }
}
