/*
 * Shows the save successful message; saveFlip posts it on the UI thread after the flip command
 * returns true.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class MirrorFlipPostSaveSuccessRunnable implements Runnable {

    final P5SettingsMirrorAndFlipActivity activity;

    MirrorFlipPostSaveSuccessRunnable(P5SettingsMirrorAndFlipActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.messenger.showInfoResource(R.string.general_save_successful);
    }
}
