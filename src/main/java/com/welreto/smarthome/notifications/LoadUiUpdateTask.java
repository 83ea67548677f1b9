package com.welreto.smarthome.notifications;

import com.welreto.server.api.mobile.user.message.GetNotificationsResponseVO;
import com.welreto.server.api.mobile.user.shared.NotificationVO;

class LoadUiUpdateTask implements Runnable {
	final GetNotificationsHandler owner;
	final GetNotificationsResponseVO response;

	LoadUiUpdateTask(GetNotificationsHandler owner, GetNotificationsResponseVO response) {
		this.owner = owner;
		this.response = response;
	}

	/**
	 * Posted to the UI thread: refills and sorts the store, then redraws the list. A list whose
	 * view has gone meanwhile is left as it is.
	 */
	@Override
	public void run() {
	    if (owner.fragment.list == null) {
	        return;
	    }
	    // The server response replaces the local list wholesale rather than merging with it.
	    owner.fragment.notificationStore.clear();
	
	
	    for (NotificationVO notification : response.getNotifications()) {
	
	        NotificationItem item = new NotificationItem();
	        item.setText(notification.getText());
	        item.setDate(notification.getTime());
	
	        // Adds straight to the list, bypassing addNotification's duplicate check and its
	        // per-item sort.
	        owner.fragment.notificationStore.getNotifications().add(item);
	
	    }
	
	    // A single sort after the loop puts the newest items first.
	    owner.fragment.notificationStore.sortNotifications();
	    owner.fragment.list.getAdapter().notifyDataSetChanged();
	}
}
