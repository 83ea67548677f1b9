package com.welreto.smarthome;

/**
 * Runnable that triggers a rooms refresh on the given activity.
 */
class RoomsEditRunnable implements Runnable {

	final RoomsEditActivity_ activity;

	RoomsEditRunnable(RoomsEditActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshRooms();
	}
}
