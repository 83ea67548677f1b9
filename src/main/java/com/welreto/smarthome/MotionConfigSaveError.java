/*
 * Runs on the UI thread after a failed motion-detection save. It hides the loader and shows the
 * save-error message, and the configuration screen stays open.
 */
package com.welreto.smarthome;

class MotionConfigSaveError implements Runnable {
    final MotionDetectionSetCallback owner;

    MotionConfigSaveError(MotionDetectionSetCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.loader.hide();
        owner.activity.messenger.showErrorMessage(owner.activity.getString(R.string.motion_detection_config_save_error));
    }
}
