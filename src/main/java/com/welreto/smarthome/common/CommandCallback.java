/*
 * Command-result listener that sendCodeSucceeded registers per sequence number. It writes into the
 * PendingCall that method polls and sets completed last, so the volatile write publishes errorCode
 * to the waiting thread. The reply text and session id are ignored.
 */
package com.welreto.smarthome.common;

import com.linkwil.easycamsdk.EasyCamApi;

/**
 * Keeps the reply's error code and marks the call completed.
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
        state.errorCode = error;
        state.completed = true;
    }
}
