/*
 * Runnable posted by loadDevInfo when the device-info request returns null; it shows the
 * communication-error message and then finishes the activity.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class P5AudioLedNullDevInfoFinish implements Runnable {
    final P5SettingsAudioAndLedActivity activity;

    P5AudioLedNullDevInfoFinish(P5SettingsAudioAndLedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messenger.showErrorResource(R.string.error_message_communication_problem);
        activity.finish();
    }
}
