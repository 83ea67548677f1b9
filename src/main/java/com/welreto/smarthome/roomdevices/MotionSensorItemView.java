/*
 * Builds the motion sensor row in code: the constructor registers the view with its private
 * notifier, and create inflates the motion sensor layout. That notification runs onViewChanged to
 * fill the name, icon and status fields. bind depends on those fields, so it follows create.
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

public final class MotionSensorItemView extends MotionSensorItem implements HasViews, OnViewChangedListener {
  private boolean inflated = false;

  private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

  public MotionSensorItemView(Context context) {
    super(context);

    bindInjector();
  }

  public static MotionSensorItem create(Context context) {
    MotionSensorItemView view = new MotionSensorItemView(context);

    // Run by hand because a view made in code gets no inflation callback; the inflated flag stops
    // a second inflation.
    view.onFinishInflate();

    return view;
  }

  private void bindInjector() {
    // Makes this view's notifier current only while registering, restoring the previous one
    // afterwards.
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
    nameText = (TextView) finder.internalFindViewById(R.id.roomDeviceName);
    iconImage = (ImageView) finder.internalFindViewById(R.id.roomDeviceIcon);
    statusText = (TextView) finder.internalFindViewById(R.id.roomDeviceStatus);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;

      inflate(getContext(), R.layout.room_devices_list_item_p2_motion_sensor, this);

      // Comes after inflate so the child ids exist when onViewChanged looks them up.
      binder.notifyViewChanged(this);
    }

    super.onFinishInflate();
  }
}
