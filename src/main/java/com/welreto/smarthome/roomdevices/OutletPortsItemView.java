/*
 * Concrete outlet row. create builds the view, whose constructor registers it on its own
 * OnViewChangedNotifier, and then calls onFinishInflate. That inflates the row layout once and
 * fills nameView, iconView and statusView by id, so that OutletPortsItem.bind finds them set.
 */
package com.welreto.smarthome.roomdevices;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.smarthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OutletPortsItemView extends OutletPortsItem implements HasViews, OnViewChangedListener {
  private boolean inflated = false;

  private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

  public OutletPortsItemView(Context context) {
    super(context);

    bindInjector();
  }

  public static OutletPortsItem create(Context context) {
    OutletPortsItemView view = new OutletPortsItemView(context);

    view.onFinishInflate();

    return view;
  }

  /**
   * Makes binder the current notifier only while registering this listener, then puts the previous
   * notifier back, so the registration lands on this instance alone.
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
    iconView = (ImageView) finder.internalFindViewById(R.id.roomDeviceIcon);
    statusView = (TextView) finder.internalFindViewById(R.id.roomDeviceStatus);
  }

  @Override
  public void onFinishInflate() {
    // Guarding with inflated lets a repeated onFinishInflate call skip adding the layout again
    // while still calling the superclass.
    if (!inflated) {
      inflated = true;

      inflate(getContext(), R.layout.room_devices_list_item_p2_motion_sensor, this);

      binder.notifyViewChanged(this);
    }

    super.onFinishInflate();
  }
}
