/*
 * Click handler that ignores which view was clicked and forwards each click to the audio and LED
 * activity's saveSettings.
 */
package com.welreto.smarthome.device.p5;

import android.view.View;

class P5AudioLedSaveClickListener implements View.OnClickListener {
    final P5SettingsAudioAndLedActivity_ activity;

    P5AudioLedSaveClickListener(P5SettingsAudioAndLedActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveSettings();
    }
}
