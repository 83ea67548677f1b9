/*
 * Handles the server reply to creating a grid. Success is handed to CreateSuccessRunnable on the
 * UI thread; on error, rollback runs on the delivering thread and only the error toast is posted
 * to the UI thread.
 */
package com.welreto.smarthome.livegrid;

import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridResponseVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.LiveGridRestServiceWrapper;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.CommonException;

/**
 * Save result for grid creation. onError rolls back and shows an error, and rollback only hides
 * progress.
 */
class CreateSaveCallback extends LiveGridRestServiceWrapper.SaveLiveGridCallback {

    /**
     * Shared with CreateSuccessRunnable, which reads progress and messageHelper through it and
     * finishes this activity.
     */
    final LiveGridCreateActivity activity;

    CreateSaveCallback(LiveGridCreateActivity livegridcreatactivity) {
        activity = livegridcreatactivity;
    }

    @Override
    public void onError(CommonException commonexception) {
        rollback();
        activity.runOnUiThread(() -> activity.messageHelper.showErrorResource(R.string.error_message_general));
    }

    @Override
    public void onSuccess(SaveLiveGridResponseVO savelivegridresponsevo) {
        activity.runOnUiThread(new CreateSuccessRunnable(this));
    }

    @Override
    public void rollback() {
        activity.progress.hide();
    }
}
