/*
 * Shows the communication-problem error after a failed save. Unlike the load error, it leaves the
 * screen open.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class TamperAlarmSaveErrorRunnable implements Runnable {
    final TamperAlarmSettingsActivity activity;

    TamperAlarmSaveErrorRunnable(final TamperAlarmSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.notifier.showErrorResource(R.string.error_message_communication_problem);
    }
}
