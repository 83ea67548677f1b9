package com.welreto.smarthome;

import com.welreto.server.api.mobile.room.message.EditRoomResponseVO;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * On a successful edit, reloads user data; RoomEditUserDataCallback then closes the screen. Errors
 * hide the loading overlay.
 */
class EditRoomCallback extends RoomRestServiceWrapper.EditRoomCallback {

	final EditRoomActivity activity;

	EditRoomCallback(EditRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(EditRoomResponseVO editRoomResponseVO) {
		activity.roomManager.refresh(new RoomEditUserDataCallback(this));
	}

	@Override
	public void onError(CommonException e) {
		activity.loadingDialog.hide();
	}

	@Override
	public void rollback() {
		activity.loadingDialog.hide();
	}
}
