/*
 * Reapplies the camera activity's current resource configuration through its
 * onConfigurationChanged. StreamFrameReceiver posts this to the UI thread once the video aspect
 * ratio is known.
 */
package com.welreto.smarthome.device;

class ConfigChangedTask implements Runnable {
    final StreamFrameReceiver owner;

    ConfigChangedTask(StreamFrameReceiver paramStreamFrameReceiver) {
        this.owner = paramStreamFrameReceiver;
    }

    @Override
    public void run() {
        this.owner.camera.onConfigurationChanged(this.owner.camera.getResources().getConfiguration());
    }
}
