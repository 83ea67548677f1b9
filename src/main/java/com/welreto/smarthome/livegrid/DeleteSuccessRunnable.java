/*
 * UI-thread step after a successful delete. DeleteCallback has already hidden the progress dialog,
 * so this only shows the deleted message, returns result code 325 and closes the editor.
 */
package com.welreto.smarthome.livegrid;

import com.welreto.smarthome.R;

class DeleteSuccessRunnable implements Runnable {

    final DeleteCallback owner;

    DeleteSuccessRunnable(DeleteCallback deletecallback) {
        owner = deletecallback;
    }

    @Override
    public void run() {
        owner.activity.toastHelper.showInfoResource(R.string.live_grid_grid_deleted_message);
        owner.activity.setResult(325);

        owner.activity.finish();
    }
}
