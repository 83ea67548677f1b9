package com.welreto.smarthome.livegrid;

import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridResponseVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.LiveGridRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Save result for grid creation. onError does nothing, and rollback only hides progress.
 */
class CreateSaveCallback extends LiveGridRestServiceWrapper.SaveLiveGridCallback {

    final LiveGridCreateActivity activity;

    CreateSaveCallback(LiveGridCreateActivity livegridcreatactivity) {
        activity = livegridcreatactivity;
    }

    @Override
    public void onError(CommonException commonexception) {
    }

    @Override
    public void onSuccess(SaveLiveGridResponseVO savelivegridresponsevo) {
        // The UI work is moved to the main thread.
        activity.runOnUiThread(new CreateSuccessRunnable(this));
    }

    @Override
    public void rollback() {
        activity.progress.hide();
    }
}
