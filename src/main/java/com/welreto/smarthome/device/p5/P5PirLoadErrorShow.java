/*
 * Runnable that only shows the communication-error message through the PIR activity's toast helper
 * and leaves the activity open.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class P5PirLoadErrorShow implements Runnable {
    final PirMotionSettingsActivity activity;

    P5PirLoadErrorShow(PirMotionSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toastHelper.showErrorResource(R.string.error_message_communication_problem);
    }
}
