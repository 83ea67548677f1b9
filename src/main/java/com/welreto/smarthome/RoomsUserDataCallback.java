/*
 * Completion handler for the store refresh started by refreshRooms. On success, saveRooms redraws
 * the list from the refreshed store and hides progress.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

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
	 * A failed reload hides the progress indicator and leaves the list as it was.
	 */
	@Override
	public void onError(CommonException exception) {
		roomsEditActivity.progressController.hide();
	}

	/**
	 * Rollback is handled like an error, so the progress indicator never stays visible after a
	 * refresh ends.
	 */
	@Override
	public void rollback() {
		roomsEditActivity.progressController.hide();
	}
}
