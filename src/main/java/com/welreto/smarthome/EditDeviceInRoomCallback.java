/*
 * Handles the reply to an edit-device-in-room request. On success it refreshes the room data
 * through the activity's repository, passing a UserDataSuccessHandler that closes the screen once
 * the refresh succeeds. On rollback it hides the loader.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.room.message.EditDeviceInRoomResponseVO;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class EditDeviceInRoomCallback extends RoomRestServiceWrapper.EditDeviceInRoomCallback {
    final RoomAddDeviceActivityBase activity;

    EditDeviceInRoomCallback(RoomAddDeviceActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EditDeviceInRoomResponseVO response) {
        // The screen closes only after this refresh succeeds, not on the edit reply itself.
        activity.roomRepository.refresh(new UserDataSuccessHandler(this));
    }

    /**
     * An edit error shows no message: the loader is hidden and the screen stays open.
     */
    @Override
    public void onError(CommonException e) {
        activity.loader.hide();
    }

    @Override
    public void rollback() {
        activity.loader.hide();
    }
}
