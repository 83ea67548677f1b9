package com.welreto.smarthome;

/**
 * Runnable that runs the base saveRooms (redraw and hide progress) on the given activity.
 */
class RoomsEditRunnable implements Runnable {

	final RoomsEditActivity_ activity;

	RoomsEditRunnable(RoomsEditActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RoomsEditActivity_.callSuperSaveRooms(activity);
	}
}
