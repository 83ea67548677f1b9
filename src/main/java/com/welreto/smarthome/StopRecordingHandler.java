/*
 * Reacts to the reply to a stop-recording request. Success marks the activity as not recording,
 * while error and rollback do nothing, so after a failure the shown recording state stays as it
 * was.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.StopRecordingResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Handles the stop of recording on device.
 */
class StopRecordingHandler extends DeviceRestServiceWrapper.StopRecordingCallback {

    final DeviceVideoActivity activity;

    StopRecordingHandler(DeviceVideoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(StopRecordingResponseVO result) {

        // Update the state.
        this.activity.setRecordingState(false);
    }

    @Override
    public void onError(CommonException ex) {

    }

    @Override
    public void rollback() {

    }
}
