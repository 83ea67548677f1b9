/*
 * UI-thread completion of a successful camera save. It hides the progress indicator, shows the
 * created message, returns result code 335 to the caller and closes the chooser.
 */
package com.welreto.smarthome.livegrid;

import com.welreto.smarthome.R;

class ChooseCameraSuccessRunnable implements Runnable {

        final ChooseCameraSaveCallback owner;

        ChooseCameraSuccessRunnable(ChooseCameraSaveCallback chooseCameraSaveCallback) {
            owner = chooseCameraSaveCallback;
        }

        @Override
        public void run() {
            owner.activity.progress.hide();

            owner.activity.messageHelper.showInfoResource(R.string.live_grid_grid_created_message);
            owner.activity.setResult(335);
            owner.activity.finish();
        }
}
