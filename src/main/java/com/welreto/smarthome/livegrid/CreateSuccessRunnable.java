package com.welreto.smarthome.livegrid;

import com.welreto.smarthome.R;

class CreateSuccessRunnable implements Runnable {

    final CreateSaveCallback owner;

    CreateSuccessRunnable(CreateSaveCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        CreateSaveCallback host = owner;

        host.activity.progress.hide();

        host.activity.messageHelper.showInfoResource(R.string.live_grid_grid_created_message);
        host.activity.setResult(335);
        host.activity.finish();
    }
}
