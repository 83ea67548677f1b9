package com.welreto.smarthome.device;

/**
 * Can run on any thread, because it only posts StopTalkTask to the UI thread.
 */
class StopTalkScheduler implements Runnable {
    final CameraDeviceActivity camera;

    StopTalkScheduler(CameraDeviceActivity paramCameraDeviceActivity) {
        this.camera = paramCameraDeviceActivity;
    }

    @Override
    public void run() {
        this.camera.runOnUiThread(new StopTalkTask(this));
    }
}
