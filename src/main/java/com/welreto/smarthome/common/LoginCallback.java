package com.welreto.smarthome.common;

import android.util.Log;

import com.linkwil.easycamsdk.EasyCamApi;

/**
 * Fills the PendingCall that logIn polls every 200 ms. The other reply parameters are only
 * received, not kept.
 */
class LoginCallback implements EasyCamApi.LoginResultCallback {
    final CameraSession owner;
    final CameraSession.PendingCall state;

    LoginCallback(CameraSession owner, CameraSession.PendingCall state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void onLoginResult(int sessionId, int errorCode, int seq, int prodId, int fVersionM) {
        state.errorCode = errorCode;
        state.sessionId = sessionId;
        state.completed = true;
        Log.i("SampleApp", "Login response: errorCode: " + errorCode);
    }
}
