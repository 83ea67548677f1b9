/*
 * Runnable that shows the general save-successful message through the PIR motion activity's toast
 * helper.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class P5PirSaveSuccess implements Runnable {
    final PirMotionSettingsActivity activity;

    P5PirSaveSuccess(PirMotionSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toastHelper.showInfoResource(R.string.general_save_successful);
    }
}
