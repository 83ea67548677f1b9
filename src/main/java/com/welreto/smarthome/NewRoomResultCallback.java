package com.welreto.smarthome;

import com.welreto.server.api.mobile.room.message.NewRoomResponseVO;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class NewRoomResultCallback extends RoomRestServiceWrapper.NewRoomCallback {
    final NewRoomActivity roomFragment;

    NewRoomResultCallback(NewRoomActivity newRoomActivity) {
        super();
        roomFragment = newRoomActivity;
    }

    /**
     * Every error shows the same generic text.
     */
    @Override
    public void onError(CommonException commonException) {
        roomFragment.notifier.showError("error");
    }

    @Override
    public void onSuccess(NewRoomResponseVO newRoomResponse) {
        roomFragment.onRoomCreated();
    }

    /**
     * Nothing is undone here, unlike the unbind callback, which hides its progress.
     */
    @Override
    public void rollback() {
    }
}
