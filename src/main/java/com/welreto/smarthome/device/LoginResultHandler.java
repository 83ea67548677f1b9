/*
 * Receives camera SDK login results for the camera activity. A failed login refreshes the loading
 * indicator on the UI thread. A success when the activity is paused logs straight back out.
 * Otherwise the handle and stream flags are stored and the camera is started.
 */
package com.welreto.smarthome.device;

import android.util.Log;

import com.linkwil.easycamsdk.EasyCamApi;

class LoginResultHandler implements EasyCamApi.LoginResultCallback {
    final CameraDeviceActivity camera;

    LoginResultHandler(CameraDeviceActivity paramCameraDeviceActivity) {
        this.camera = paramCameraDeviceActivity;
    }

    @Override
    public void onLoginResult(int handle, int resultCode, int number, int audioDataBits, int AV_Flag) {
        // Only a login the activity is still waiting for is handled. Clearing the flag first makes
        // any repeat result return here.
        if (!this.camera.loggingIn) {
            return;
        }
        this.camera.loggingIn = false;
        Log.d("WelreTo", "onLoginResult " + resultCode);
        if (resultCode != 0) {
            this.camera.runOnUiThread(new LoginRefreshTask(this));
        }
        else {
            this.camera.cameraHandle = handle;
            // A login that completes while paused is closed at once, and the session gets -1
            // instead of the handle.
            if (this.camera.paused) {
                Log.i("WelreTo", "stopped logging out - logout");
                EasyCamApi.getInstance().logOut(this.camera.cameraHandle);
                this.camera.session.setDevice(this.camera.device, -1);
            }
            else {
                this.camera.session.setDevice(this.camera.device, this.camera.cameraHandle);
                this.camera.avFlag = AV_Flag;
                // Only the value 1 counts as audio available. Any other value gives false.
                this.camera.audioFlag = (audioDataBits == 1);
                this.camera.onCameraReady();
            }
        }
    }
}
