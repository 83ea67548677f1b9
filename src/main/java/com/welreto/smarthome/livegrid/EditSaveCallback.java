/*
 * Handles the server reply to saving an edited grid. Success is posted to the UI thread as
 * EditSaveSuccessRunnable; on error, rollback hides the progress dialog on the delivering thread
 * and only the toast is posted.
 */
package com.welreto.smarthome.livegrid;

import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridResponseVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.LiveGridRestServiceWrapper;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.CommonException;

/**
 * Save result for the grid editor. onError rolls back and shows an error.
 */
class EditSaveCallback extends LiveGridRestServiceWrapper.SaveLiveGridCallback {

    /**
     * EditSaveSuccessRunnable reaches the activity's progressDialog, setResult and finish through
     * this field.
     */
    final LiveGridEditActivity activity;

    EditSaveCallback(LiveGridEditActivity livegridedit) {
        activity = livegridedit;
    }

    @Override
    public void onError(CommonException commonexception) {
        rollback();
        activity.runOnUiThread(() -> activity.toastHelper.showErrorResource(R.string.error_message_general));
    }

    @Override
    public void onSuccess(SaveLiveGridResponseVO savelivegridresponsevo) {
        activity.runOnUiThread(new EditSaveSuccessRunnable(this));
    }

    @Override
    public void rollback() {
        activity.progressDialog.hide();
    }

}
