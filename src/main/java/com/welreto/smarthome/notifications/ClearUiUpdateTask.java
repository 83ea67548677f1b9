/*
 * Runs on the UI thread once the server has confirmed a clear. It empties the shared store,
 * redraws the list and hides the progress overlay.
 */
package com.welreto.smarthome.notifications;

class ClearUiUpdateTask implements Runnable {
	final ClearNotificationsHandler owner;

	ClearUiUpdateTask(ClearNotificationsHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	    owner.fragment.notificationStore.clear();
	
	    owner.fragment.list.getAdapter().notifyDataSetChanged();
	    owner.fragment.progress.hide();
	}
}
