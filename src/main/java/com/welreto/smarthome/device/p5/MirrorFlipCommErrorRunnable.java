/*
 * Shows the communication error message; saveMirror posts it on the UI thread when the mirror
 * command returns false or throws.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class MirrorFlipCommErrorRunnable implements Runnable {

    final P5SettingsMirrorAndFlipActivity activity;

    MirrorFlipCommErrorRunnable(P5SettingsMirrorAndFlipActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.messenger.showErrorResource(R.string.error_message_communication_problem);
    }
}
