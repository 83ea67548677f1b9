/*
 * Shows the communication error and closes the motion detection screen; loadSettings posts it when
 * fetching the settings throws.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class PirLoadErrorRunnable implements Runnable {

    final P5SettingsMotionDetectonActivity activity;

    PirLoadErrorRunnable(P5SettingsMotionDetectonActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.messenger.showErrorResource(R.string.error_message_communication_problem);
        activity.finish();
    }
}
