/*
 * Shows the save successful message; saveMirror posts it on the UI thread after the mirror command
 * returns true.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class MirrorFlipSaveSuccessRunnable implements Runnable {

    final P5SettingsMirrorAndFlipActivity activity;

    MirrorFlipSaveSuccessRunnable(P5SettingsMirrorAndFlipActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.messenger.showInfoResource(R.string.general_save_successful);
    }
}
