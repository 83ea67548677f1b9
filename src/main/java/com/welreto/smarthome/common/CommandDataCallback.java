package com.welreto.smarthome.common;

import com.linkwil.easycamsdk.EasyCamApi;

/**
 * Stores the reply text and error code for sendCommand. The third parameter becomes the response
 * body.
 */
class CommandDataCallback implements EasyCamApi.CommandResultCallback {
    final CameraSession owner;
    final CameraSession.PendingCall state;

    CommandDataCallback(CameraSession owner, CameraSession.PendingCall state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void onCommandResult(int seq, int error, String resultId, int sessionId) {
        state.resultText = resultId;
        state.errorCode = error;
        state.completed = true;
    }
}
