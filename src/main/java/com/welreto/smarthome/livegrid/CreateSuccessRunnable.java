/*
 * Runs on the UI thread after a grid is created. It hides progress, shows the created message,
 * returns result code 335 and closes the screen.
 */
package com.welreto.smarthome.livegrid;

import com.welreto.smarthome.R;

class CreateSuccessRunnable implements Runnable {

    final CreateSaveCallback owner;

    CreateSuccessRunnable(CreateSaveCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        owner.activity.progress.hide();

        owner.activity.messageHelper.showInfoResource(R.string.live_grid_grid_created_message);
        owner.activity.setResult(335);
        owner.activity.finish();
    }
}
