/*
 * Runnable that shows the communication-error message and then finishes the PIR motion activity,
 * unlike P5PirLoadErrorShow, which keeps it open.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class P5PirLoadErrorFinish implements Runnable {
    final PirMotionSettingsActivity activity;

    P5PirLoadErrorFinish(PirMotionSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toastHelper.showErrorResource(R.string.error_message_communication_problem);
        activity.finish();
    }
}
