/*
 * Redraws the notification list whenever a matching local broadcast arrives, and ignores the
 * intent's contents. The fragment registers it for the notificationAdded action and unregisters it
 * when its view is destroyed.
 */
package com.welreto.smarthome.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotificationAddedReceiver extends BroadcastReceiver {
	
	final NotificationsFragment fragment;

	NotificationAddedReceiver(NotificationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.list.getAdapter().notifyDataSetChanged();
	}
}
