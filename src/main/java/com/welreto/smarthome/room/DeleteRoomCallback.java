package com.welreto.smarthome.room;

import com.welreto.server.api.mobile.room.message.DeleteRoomResponseVO;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * On success, asks the row to report the deletion and reload the room list. Errors and rollback
 * hide the progress indicator.
 */
class DeleteRoomCallback extends RoomRestServiceWrapper.DeleteRoomCallback {
    final RoomListItemView view;

    DeleteRoomCallback(RoomListItemView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(DeleteRoomResponseVO deleteRoomResponseVO) {
        view.onDeleted();
    }

    @Override
    public void onError(CommonException commonException) {
        view.roomsEditActivity.progressController.hide();
    }

    @Override
    public void rollback() {
        view.roomsEditActivity.progressController.hide();
    }
}
