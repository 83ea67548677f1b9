package com.welreto.smarthome.device;

import android.view.View;

/**
 * Routes a view click to the playback fragment's primary action handler.
 */
class ActionClickListener implements View.OnClickListener {
    final PlaybackFragment_ owner;

    ActionClickListener(PlaybackFragment_ screen) {
        this.owner = screen;
    }

    @Override
    public void onClick(View view) {
        this.owner.onActionClick();
    }
}
