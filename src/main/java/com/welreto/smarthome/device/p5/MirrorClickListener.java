/*
 * A click listener with no state besides the mirror and flip activity. It makes one call per click
 * and returns nothing.
 */
package com.welreto.smarthome.device.p5;

import android.view.View;

class MirrorClickListener implements android.view.View.OnClickListener {

    final P5SettingsMirrorAndFlipActivity_ activity;

    MirrorClickListener(P5SettingsMirrorAndFlipActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Forwards the mirror button click to saveMirror.
        activity.saveMirror();
    }
}
