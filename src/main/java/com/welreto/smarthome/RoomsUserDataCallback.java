package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Reload handler for the rooms screen: on success the list is redrawn and progress hidden.
 */
class RoomsUserDataCallback extends UserDataRestServiceWrapper.GetUserDataCallback {

	final RoomsEditActivity roomsEditActivity;

	RoomsUserDataCallback(RoomsEditActivity roomsEditActivity) {
		this.roomsEditActivity = roomsEditActivity;
	}

	@Override
	public void onSuccess(GetUserDataResponseVO response) {
		roomsEditActivity.saveRooms();
	}

	/**
	 * Only success hides the progress indicator.
	 */
	@Override
	public void onError(CommonException exception) {

	}

	@Override
	public void rollback() {

	}
}
