/*
 * Keeps the in-memory notification list, newest first. addNotification skips an item equal to one
 * already held and then re-sorts. Callers may also fill the returned list directly and then call
 * sortNotifications.
 */
package com.welreto.smarthome.notifications;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationStore {

	private final List<NotificationItem> notifications = new ArrayList<>();	
	
	public NotificationStore() {
	}
	
	public void clear() {
		this.notifications.clear();
	}
	
	public synchronized void addNotification(NotificationItem notification) {
		// contains relies on NotificationItem.equals, so an item with the same text and date is
		// not stored twice.
		if (!this.notifications.contains(notification)) {
			this.notifications.add(notification);
		}
        this.sortNotifications();
	}
	
	public List<NotificationItem> getNotifications() {
		return notifications;
	}

    public void sortNotifications() {
        Collections.sort(notifications, new NotificationDateComparator(this));
    }
	
}
