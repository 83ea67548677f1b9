/*
 * Provides one NotificationStore for the whole process. It is created on the first request and
 * kept in a static field, so the adapter and the fragment see the same list.
 */
package com.welreto.smarthome.notifications;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharedNotificationStore extends NotificationStore {

	private static SharedNotificationStore instance;
	
	private SharedNotificationStore(Context context) {
		this.context = context;
	}
	
	public static SharedNotificationStore getInstance(Context context) {
		
		if(SharedNotificationStore.instance == null) {
			// no view notifier is active while the singleton is built
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
			// Keeps the application context rather than the caller's, so the singleton holds no
			// reference to an activity.
			instance = new SharedNotificationStore(context.getApplicationContext());
			instance.initialize();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}

		return instance;
	}
	
	private Context context;

	
	private void initialize() {

	}
	
}
