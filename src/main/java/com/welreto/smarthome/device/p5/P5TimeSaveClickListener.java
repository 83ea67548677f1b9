/*
 * Click handler that forwards every click, whichever view it comes from, to the time activity's
 * saveSettings.
 */
package com.welreto.smarthome.device.p5;

import android.view.View;

class P5TimeSaveClickListener implements View.OnClickListener {
    final P5SettingsTimeActivity_ activity;

    P5TimeSaveClickListener(P5SettingsTimeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveSettings();
    }
}
