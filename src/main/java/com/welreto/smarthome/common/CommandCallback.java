package com.welreto.smarthome.common;

import com.linkwil.easycamsdk.EasyCamApi;

/**
 * Only marks the call completed, so a reply that carries an error still counts as completed.
 */
class CommandCallback implements EasyCamApi.CommandResultCallback {
    final CameraSession owner;
    final CameraSession.PendingCall state;

    CommandCallback(CameraSession owner, CameraSession.PendingCall state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void onCommandResult(int seq, int error, String errorText, int sessionId) {
        state.completed = true;
    }
}
