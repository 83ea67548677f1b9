/*
 * Shows the communication-problem error and closes the tamper alarm screen. It is used when the
 * settings can't be fetched or their reply can't be parsed.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class TamperAlarmLoadErrorRunnable implements Runnable {
    final TamperAlarmSettingsActivity activity;

    TamperAlarmLoadErrorRunnable(final TamperAlarmSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.notifier.showErrorResource(R.string.error_message_communication_problem);
        activity.finish();
    }
}
