/*
 * Runnable posted after the audio and LED settings are sent without an exception; it shows the
 * general save-successful message.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class P5AudioLedSaveSuccess implements Runnable {
    final P5SettingsAudioAndLedActivity activity;

    P5AudioLedSaveSuccess(P5SettingsAudioAndLedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messenger.showInfoResource(R.string.general_save_successful);
    }
}
