package com.welreto.smarthome;

import com.welreto.server.api.mobile.room.message.EditDeviceInRoomResponseVO;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * On success the cached user data is refreshed before the screen closes.
 */
class EditDeviceInRoomCallback extends RoomRestServiceWrapper.EditDeviceInRoomCallback {
    final RoomAddDeviceActivityBase activity;

    EditDeviceInRoomCallback(RoomAddDeviceActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EditDeviceInRoomResponseVO response) {
        activity.roomRepository.refresh(new UserDataSuccessHandler(this));
    }

    /**
     * An edit error is ignored: no message is shown and the screen stays open.
     */
    @Override
    public void onError(CommonException e) {

    }

    @Override
    public void rollback() {

    }
}
