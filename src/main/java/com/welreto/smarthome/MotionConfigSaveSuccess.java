/*
 * Runs on the UI thread once a motion-detection save succeeds. It shows a confirmation, writes the
 * saved config onto the cached device, returns the config to the caller, and closes the screen.
 */
package com.welreto.smarthome;

import android.content.Intent;

class MotionConfigSaveSuccess implements Runnable {
    final MotionDetectionSetCallback owner;

    MotionConfigSaveSuccess(MotionDetectionSetCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.messenger.showInfoMessage(owner.activity.getString(R.string.motion_detection_config_save_success));
        // Stores the config on the device object the repository returns for this id.
        owner.activity.deviceRepository
                .findDevice(owner.activity.device.getDevice().getId())
                .getDevice()
                .setMotionConfig(owner.config);
        // Result code 320 carries the config under "motionDetectionConfig".
        owner.activity.setResult(320, (new Intent()).putExtra("motionDetectionConfig", owner.config));
        owner.activity.finish();
    }
}
