package com.welreto.smarthome.notifications;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welreto.smarthome.R;

import g.a.a.b.a_2;
import g.a.a.b.b_2;
import g.a.a.b.c_2;

public final class NotificationItemViewImpl extends NotificationItemView implements a_2, b_2 {
  private final c_2 viewNotifier = new c_2();

  /**
   * Keeps the item layout from being inflated twice if onFinishInflate runs again.
   */
  private boolean alreadyInflated = false;

  public NotificationItemViewImpl(Context context) {
    super(context);
    setupBinding();
  }

  public static NotificationItemView create(Context context) {
    NotificationItemViewImpl view = new NotificationItemViewImpl(context);
    // A view built in code gets no inflater callback, so this call inflates the item layout.
    view.onFinishInflate();
    return view;
  }

  // registers this view for view-changed callbacks while its own notifier is active
  private void setupBinding() {
    c_2 previousNotifier = c_2.a(viewNotifier);
    c_2.a((b_2) this);
    c_2.a(previousNotifier);
  }

  @Override
  public <T extends View> T a(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void a(a_2 finder) {
    textView = (TextView) finder.a(R.id.notificationText);
    timeView = (TextView) finder.a(R.id.notificationTime);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated) {
      alreadyInflated = true;
      // Inflate before the child lookup, or the two text views are not found.
      inflate(getContext(), R.layout.notifications_list_item, this);
      viewNotifier.a((a_2) this);
    }
    super.onFinishInflate();
  }
}
