package com.welreto.smarthome.roomicons;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welreto.smarthome.R;

import g.a.a.b.a_2;
import g.a.a.b.b_2;
import g.a.a.b.c_2;

public final class RoomIconViewImpl extends RoomIconView implements a_2, b_2 {
  private final c_2 viewNotifier = new c_2();

  /**
   * Keeps the item layout from being inflated twice if onFinishInflate runs again.
   */
  private boolean alreadyInflated = false;

  public RoomIconViewImpl(Context context) {
    super(context);
    setupBinding();
  }

  public static RoomIconView create(Context context) {
    RoomIconViewImpl view = new RoomIconViewImpl(context);
    // A view built in code gets no onFinishInflate call from a layout inflater, so create makes
    // that call to inflate the item layout.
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
    iconView = (ImageView) finder.a(R.id.room_icon_view);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated) {
      alreadyInflated = true;
      // Inflate first so that R.id.room_icon_view exists when the child is looked up.
      inflate(getContext(), R.layout.room_icons_list_item, this);
      viewNotifier.a((a_2) this);
    }
    super.onFinishInflate();
  }
}
