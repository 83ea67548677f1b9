package com.welreto.smarthome.device;

/**
 * Can run on any thread, because it only posts FirstFrameHideLoadingUiRunnable to the UI thread.
 */
class FirstFrameHideLoadingRunnable implements Runnable {
    final CameraDeviceActivity camera;

    FirstFrameHideLoadingRunnable(CameraDeviceActivity paramCameraDeviceActivity) {
        this.camera = paramCameraDeviceActivity;
    }

    @Override
    public void run() {
        this.camera.runOnUiThread(new FirstFrameHideLoadingUiRunnable(this));
    }
}
