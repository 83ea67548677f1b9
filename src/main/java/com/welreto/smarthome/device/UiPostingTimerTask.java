/*
 * Timer task that posts a SessionTimeoutTask to the camera activity's UI thread each time it
 * fires, because a Timer runs its tasks on its own background thread.
 */
package com.welreto.smarthome.device;

import java.util.TimerTask;

class UiPostingTimerTask extends TimerTask {
    final CameraDeviceActivity activity;

    UiPostingTimerTask(CameraDeviceActivity paramCameraDeviceActivity) {
        this.activity = paramCameraDeviceActivity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new SessionTimeoutTask(this));
    }
}
