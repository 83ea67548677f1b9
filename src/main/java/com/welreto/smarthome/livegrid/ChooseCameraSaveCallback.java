/*
 * Receives the server reply to a grid save started from the camera chooser and moves the visible
 * reaction onto the UI thread: success becomes a ChooseCameraSuccessRunnable, and the error toast
 * is posted after rollback has already run on the thread that delivered the reply.
 */
package com.welreto.smarthome.livegrid;

import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridResponseVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.LiveGridRestServiceWrapper;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.CommonException;

/**
 * Save result for the camera chooser. onError rolls back and shows an error, and rollback only
 * hides the progress indicator.
 */
class ChooseCameraSaveCallback extends LiveGridRestServiceWrapper.SaveLiveGridCallback {

    /**
     * ChooseCameraSuccessRunnable reaches progress, messageHelper, setResult and finish through
     * this field, so it must be the activity that started the save.
     */
    final LiveGridChooseCameraActivity activity;

    ChooseCameraSaveCallback(LiveGridChooseCameraActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onError(CommonException commonexception) {
        rollback();
        activity.runOnUiThread(() -> activity.messageHelper.showErrorResource(R.string.error_message_general));
    }

    @Override
    public void onSuccess(SaveLiveGridResponseVO savelivegridresponsevo) {
        activity.runOnUiThread(new ChooseCameraSuccessRunnable(this));
    }

    @Override
    public void rollback() {
        activity.progress.hide();
    }

}
