/*
 * Creates a notification adapter whose store is the process-wide shared store and whose context is
 * the one passed to create. The constructor is private, so create is the only way to get one.
 */
package com.welreto.smarthome.notifications;

import android.content.Context;

public final class NotificationAdapterBuilder extends NotificationAdapter {
  private Context rootContext;

  private NotificationAdapterBuilder(Context context) {
    rootContext = context;
    initialize();
  }

  public static NotificationAdapterBuilder create(Context context) {
    return new NotificationAdapterBuilder(context);
  }

  private void initialize() {
    store = SharedNotificationStore.getInstance(rootContext);
    context = rootContext;
  }
}
