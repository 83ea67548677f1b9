package com.welreto.smarthome.notifications;

class LoadUiUpdateTask implements Runnable {
	final GetNotificationsHandler owner;

	LoadUiUpdateTask(GetNotificationsHandler owner) {
		this.owner = owner;
	}

	/**
	 * Posted to the UI thread after the store has been refilled and sorted.
	 */
	@Override
	public void run() {
	    owner.fragment.list.getAdapter().notifyDataSetChanged();
	}
}
