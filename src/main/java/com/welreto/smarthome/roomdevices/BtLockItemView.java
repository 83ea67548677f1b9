/*
 * Row view for a BtLock device. create builds it and then forces onFinishInflate, which inflates
 * the row layout once and notifies the instance's own OnViewChangedNotifier. That notification
 * runs onViewChanged, which fills the nameView and statusView fields inherited from
 * DeviceNameItem. bind must come after this lookup, because before it those fields are null.
 */
package com.welreto.smarthome.roomdevices;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welreto.smarthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BtLockItemView extends DeviceNameItem implements HasViews, OnViewChangedListener {
  private boolean inflated = false;

  private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

  public BtLockItemView(Context context) {
    super(context);

    bindInjector();
  }

  public static DeviceNameItem create(Context context) {
    BtLockItemView view = new BtLockItemView(context);

    view.onFinishInflate();

    return view;
  }

  /**
   * Swaps this instance's binder in as the current notifier only long enough to register this view
   * on it, then restores the previous notifier so that other views keep their own.
   */
  private void bindInjector() {
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previous);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    nameView = (TextView) finder.internalFindViewById(R.id.roomDeviceName);
    statusView = (TextView) finder.internalFindViewById(R.id.statusText);
  }

  @Override
  public void onFinishInflate() {
    // The inflated flag makes a second onFinishInflate call skip inflation and lookup, so children
    // are not added twice, while the superclass method still runs.
    if (!inflated) {
      inflated = true;

      inflate(getContext(), R.layout.room_devices_list_item_p4_bt_lock, this);

      binder.notifyViewChanged(this);
    }

    super.onFinishInflate();
  }
}
