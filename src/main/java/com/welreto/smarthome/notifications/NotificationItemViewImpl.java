/*
 * Builds a notification row in code. create constructs the view and then forces onFinishInflate,
 * which inflates the row layout into this view once and fires the view's own notifier. That
 * notifier calls onViewChanged, which looks up the two text views. The listener must be registered
 * on that notifier in the constructor, before inflation, or the text views are never found.
 */
package com.welreto.smarthome.notifications;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welreto.smarthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationItemViewImpl extends NotificationItemView implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  private boolean alreadyInflated = false;

  public NotificationItemViewImpl(Context context) {
    super(context);
    setupBinding();
  }

  public static NotificationItemView create(Context context) {
    NotificationItemViewImpl view = new NotificationItemViewImpl(context);
    // Called directly, because a view made with new gets no onFinishInflate call from an inflater.
    view.onFinishInflate();
    return view;
  }

  // registers this view for view-changed callbacks while its own notifier is active
  private void setupBinding() {
    // The static register call attaches to whichever notifier is current, so this view's notifier
    // is swapped in for the call and the previous one is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    textView = (TextView) finder.internalFindViewById(R.id.notificationText);
    timeView = (TextView) finder.internalFindViewById(R.id.notificationTime);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated) {
      // Set before inflating, so a second onFinishInflate call does not inflate the layout again.
      alreadyInflated = true;
      inflate(getContext(), R.layout.notifications_list_item, this);
      viewNotifier.notifyViewChanged((HasViews) this);
    }
    super.onFinishInflate();
  }
}
