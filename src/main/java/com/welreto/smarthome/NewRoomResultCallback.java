package com.welreto.smarthome;

import com.welreto.server.api.mobile.room.message.NewRoomResponseVO;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class NewRoomResultCallback extends RoomRestServiceWrapper.NewRoomCallback {
    final NewRoomActivity activity;

    NewRoomResultCallback(NewRoomActivity newRoomActivity) {
        super();
        activity = newRoomActivity;
    }

    /**
     * Every error shows the same generic text, on the UI thread, and hides the progress view.
     */
    @Override
    public void onError(CommonException commonException) {
        activity.progressDialog.hide();
        activity.runOnUiThread(() -> activity.notifier.showError("error"));
    }

    @Override
    public void onSuccess(NewRoomResponseVO newRoomResponse) {
        activity.onRoomCreated();
    }

    /**
     * Hides the progress view, as the unbind callback does.
     */
    @Override
    public void rollback() {
        activity.progressDialog.hide();
    }
}
