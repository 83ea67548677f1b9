/*
 * A click listener with no state besides the mirror and flip activity. It makes one call per
 * click.
 */
package com.welreto.smarthome.device.p5;

import android.view.View;

class FlipClickListener implements android.view.View.OnClickListener {

    final P5SettingsMirrorAndFlipActivity_ activity;

    FlipClickListener(P5SettingsMirrorAndFlipActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Forwards the click to saveFlip.
        activity.saveFlip();
    }
}
