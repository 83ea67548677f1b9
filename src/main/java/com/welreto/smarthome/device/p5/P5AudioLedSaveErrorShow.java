/*
 * Runnable posted when saveSettings fails; it shows the communication-error message but, unlike
 * the load failures, keeps the activity open.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class P5AudioLedSaveErrorShow implements Runnable {
    final P5SettingsAudioAndLedActivity activity;

    P5AudioLedSaveErrorShow(P5SettingsAudioAndLedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messenger.showErrorResource(R.string.error_message_communication_problem);
    }
}
