/*
 * Click listener for the save button that calls saveSettings on the motion detection activity;
 * saveSettings itself runs on a background thread.
 */
package com.welreto.smarthome.device.p5;

import android.view.View;

class MotionDetectionSaveClickListener implements android.view.View.OnClickListener {

    final P5SettingsMotionDetectonActivity_ activity;

    MotionDetectionSaveClickListener(P5SettingsMotionDetectonActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.saveSettings();
    }
}
