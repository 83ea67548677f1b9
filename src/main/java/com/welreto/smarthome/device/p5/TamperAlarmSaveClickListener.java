/*
 * Calls the activity's saveSettings directly from the click callback of the bound view.
 */
package com.welreto.smarthome.device.p5;

import android.view.View;

class TamperAlarmSaveClickListener implements View.OnClickListener
{
    final P5SettingsTamperAlarmActivity_ activity;

    TamperAlarmSaveClickListener(final P5SettingsTamperAlarmActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveSettings();
    }
}
