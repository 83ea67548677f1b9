/*
 * Click listener that forwards any click to saveSettings on the activity it was built with.
 */
package com.welreto.smarthome.device.p5;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final P5SettingsDoorbellMotionDetectonActivity_ activity;

    SaveClickListener(P5SettingsDoorbellMotionDetectonActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveSettings();
    }
}
