/*
 * Orders notifications newest first by comparing the right item's date with the left item's. Both
 * dates must be non-null.
 */
package com.welreto.smarthome.notifications;

import java.util.Comparator;

class NotificationDateComparator implements Comparator<NotificationItem> {
	
	final NotificationStore store;
	
	NotificationDateComparator(NotificationStore store) {
		this.store = store;
	}
	
	@Override
	public int compare(NotificationItem lhs, NotificationItem rhs) {
		return rhs.getDate().compareTo(lhs.getDate());
	}

}
