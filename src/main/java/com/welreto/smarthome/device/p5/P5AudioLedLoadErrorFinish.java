/*
 * Runnable posted when loading the audio and LED settings throws; it shows the communication-error
 * message and then finishes the activity.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class P5AudioLedLoadErrorFinish implements Runnable {
    final P5SettingsAudioAndLedActivity activity;

    P5AudioLedLoadErrorFinish(P5SettingsAudioAndLedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messenger.showErrorResource(R.string.error_message_communication_problem);
        activity.finish();
    }
}
