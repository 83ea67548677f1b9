/*
 * Shows the communication error message; saveFlip posts it on the UI thread when the flip command
 * returns false or throws.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class MirrorFlipPostCommErrorRunnable implements Runnable {

    final P5SettingsMirrorAndFlipActivity activity;

    MirrorFlipPostCommErrorRunnable(P5SettingsMirrorAndFlipActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.messenger.showErrorResource(R.string.error_message_communication_problem);
    }
}
