package com.welreto.smarthome.livegrid;

import com.welreto.smarthome.R;

class ChooseCameraSuccessRunnable implements Runnable {

        final ChooseCameraSaveCallback owner;

        ChooseCameraSuccessRunnable(ChooseCameraSaveCallback chooseCameraSaveCallback) {
            owner = chooseCameraSaveCallback;
        }

        @Override
        public void run() {
            ChooseCameraSaveCallback host = owner;

            host.activity.progress.hide();

            host.activity.messageHelper.showInfoResource(R.string.live_grid_grid_created_message);
            host.activity.setResult(335);
            host.activity.finish();
        }
}
