/*
 * Handles the server reply to deleting a live grid from the editor. On success the toast, result
 * code and finish are left to DeleteSuccessRunnable, which is posted to the UI thread.
 */
package com.welreto.smarthome.livegrid;

import com.welreto.server.api.mobile.dashboard.message.DeleteLiveGridResponseVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.LiveGridRestServiceWrapper;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.CommonException;

/**
 * onError rolls back and shows an error. Both success and rollback hide the progress overlay.
 */
class DeleteCallback extends LiveGridRestServiceWrapper.DeleteLiveGridCallback {

    final LiveGridEditActivity activity;

    DeleteCallback(LiveGridEditActivity livegridedit) {
        activity = livegridedit;
    }

    @Override
    public void onError(CommonException commonexception) {
        rollback();
        activity.runOnUiThread(() -> activity.toastHelper.showErrorResource(R.string.error_message_general));
    }

    @Override
    public void onSuccess(DeleteLiveGridResponseVO deletelivegridresponsevo) {
        // Hidden on the thread that delivers the reply, before the rest of the success handling is
        // posted to the UI thread.
        activity.progressDialog.hide();
        activity.runOnUiThread(new DeleteSuccessRunnable(this));
    }

    @Override
    public void rollback() {
        activity.progressDialog.hide();
    }
}
