package com.welreto.smarthome.notifications;

import android.content.Context;

import g.a.a.b.c_2;

public final class SharedNotificationStore extends NotificationStore {

	private static SharedNotificationStore instance;
	
	private SharedNotificationStore(Context context) {
		this.context = context;
	}
	
	public static SharedNotificationStore getInstance(Context context) {
		
		// Built once from the application context, so the store outlives whichever activity first
		// asked for it.
		if(SharedNotificationStore.instance == null) {
			// no view notifier is active while the singleton is built
			c_2 previousNotifier = c_2.a((c_2) null);
			instance = new SharedNotificationStore(context.getApplicationContext());
			instance.initialize();
			c_2.a(previousNotifier);
		}

		return instance;
	}
	
	private Context context;

	
	private void initialize() {

	}
	
}
