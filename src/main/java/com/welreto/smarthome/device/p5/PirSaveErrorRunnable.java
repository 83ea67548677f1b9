/*
 * Shows the communication error after a failed save but keeps the screen and its controls as they
 * are; saveSettings posts it.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class PirSaveErrorRunnable implements Runnable {

    final P5SettingsMotionDetectonActivity activity;

    PirSaveErrorRunnable(P5SettingsMotionDetectonActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.messenger.showErrorResource(R.string.error_message_communication_problem);
    }
}
