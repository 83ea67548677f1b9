/*
 * Shows the communication-problem error through the activity's messenger and then finishes the
 * time settings screen.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class TimeZoneCommErrorRunnable implements Runnable {
    final P5SettingsTimeActivity activity;

    TimeZoneCommErrorRunnable(final P5SettingsTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messenger.showErrorResource(R.string.error_message_communication_problem);
        activity.finish();
    }
}
