/*
 * Runnable that shows the communication-error message after a failed time save and leaves the
 * activity open.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class P5TimeSaveErrorShow implements Runnable {
    final P5SettingsTimeActivity activity;

    P5TimeSaveErrorShow(P5SettingsTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messenger.showErrorResource(R.string.error_message_communication_problem);
    }
}
