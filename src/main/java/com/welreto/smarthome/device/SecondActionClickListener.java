package com.welreto.smarthome.device;

import android.view.View;

/**
 * Routes a view click to the playback fragment's restart, the retry after an error.
 */
class SecondActionClickListener implements View.OnClickListener {
    final PlaybackFragment_ owner;

    SecondActionClickListener(PlaybackFragment_ screen) {
        this.owner = screen;
    }

    @Override
    public void onClick(View view) {
        this.owner.restart();
    }
}
