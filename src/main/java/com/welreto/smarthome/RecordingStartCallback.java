/*
 * Handles the start-recording response for a DeviceVideoActivity. Success marks the owner as
 * recording via setRecordingState(true), while an error or rollback leaves that state as it was.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.StartRecordingResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class RecordingStartCallback extends DeviceRestServiceWrapper.StartRecordingCallback {

    final DeviceVideoActivity owner;

    RecordingStartCallback(DeviceVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onError(CommonException error) {

    }

    @Override
    public void onSuccess(StartRecordingResponseVO result) {
        owner.setRecordingState(true);
    }

    @Override
    public void rollback() {

    }
}
