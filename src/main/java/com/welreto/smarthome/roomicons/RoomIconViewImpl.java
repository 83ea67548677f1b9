/*
 * Builds a room icon row in code. create constructs the view and calls onFinishInflate, which
 * inflates the row layout into it once and fires the view's own notifier. The listener registered
 * in the constructor then finds the image view in onViewChanged. bind and setSelectedItem depend
 * on that lookup having run.
 */
package com.welreto.smarthome.roomicons;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welreto.smarthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomIconViewImpl extends RoomIconView implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  private boolean alreadyInflated = false;

  public RoomIconViewImpl(Context context) {
    super(context);
    setupBinding();
  }

  public static RoomIconView create(Context context) {
    RoomIconViewImpl view = new RoomIconViewImpl(context);
    // Called directly, because a view built with new gets no onFinishInflate call from an
    // inflater.
    view.onFinishInflate();
    return view;
  }

  // registers this view for view-changed callbacks while its own notifier is active
  private void setupBinding() {
    // Registration goes to whichever notifier is current, so this view's own notifier is swapped
    // in for the call and the previous one is put back.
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
    iconView = (ImageView) finder.internalFindViewById(R.id.room_icon_view);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated) {
      // Set first, so a repeated call does not inflate a second copy of the layout.
      alreadyInflated = true;
      inflate(getContext(), R.layout.room_icons_list_item, this);
      viewNotifier.notifyViewChanged((HasViews) this);
    }
    super.onFinishInflate();
  }
}
