package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * After a successful room edit and user data reload, closes the edit screen through updateUi; errors
 * hide the loading overlay.
 */
class RoomEditUserDataCallback extends UserDataRestServiceWrapper.GetUserDataCallback {

	final EditRoomCallback callback;

	RoomEditUserDataCallback(EditRoomCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(GetUserDataResponseVO getUserDataResponseVO) {
		callback.activity.updateUi();
	}

	@Override
	public void onError(CommonException e) {
		callback.activity.loadingDialog.hide();
	}

	@Override
	public void rollback() {
		callback.activity.loadingDialog.hide();
	}
}
