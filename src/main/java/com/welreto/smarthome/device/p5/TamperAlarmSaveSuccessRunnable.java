/*
 * Shows the save-successful message. saveSettings posts it only when sending the updated device
 * info threw nothing.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class TamperAlarmSaveSuccessRunnable implements Runnable {
    final TamperAlarmSettingsActivity activity;

    TamperAlarmSaveSuccessRunnable(final TamperAlarmSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.notifier.showInfoResource(R.string.general_save_successful);
    }
}
