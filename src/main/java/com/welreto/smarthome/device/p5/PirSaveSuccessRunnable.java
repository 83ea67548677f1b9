/*
 * Shows the save successful message; saveSettings posts it on the UI thread once sendData returns
 * without an exception.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class PirSaveSuccessRunnable implements Runnable {

    final P5SettingsMotionDetectonActivity activity;

    PirSaveSuccessRunnable(P5SettingsMotionDetectonActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.messenger.showInfoResource(R.string.general_save_successful);
    }
}
