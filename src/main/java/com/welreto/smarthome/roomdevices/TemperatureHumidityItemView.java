/*
 * Concrete temperature and humidity row. create builds the view, whose constructor registers it on
 * its own OnViewChangedNotifier, and then calls onFinishInflate. That inflates the temperature and
 * humidity layout once and notifies the binder. onViewChanged then assigns the name, temperature,
 * humidity and offline icon views by id. TemperatureHumidityItem.bind writes into these fields, so
 * it may run only after this lookup.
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

public final class TemperatureHumidityItemView extends TemperatureHumidityItem implements HasViews, OnViewChangedListener {
  private boolean inflated = false;

  private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

  public TemperatureHumidityItemView(Context context) {
    super(context);

    bindInjector();
  }

  public static TemperatureHumidityItem create(Context context) {
    TemperatureHumidityItemView view = new TemperatureHumidityItemView(context);

    view.onFinishInflate();

    return view;
  }

  /**
   * Temporarily makes binder the current notifier so that registering this listener attaches it
   * there, then restores whichever notifier was current before.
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
    temperatureView = (TextView) finder.internalFindViewById(R.id.roomDeviceTemperatureText);
    humidityView = (TextView) finder.internalFindViewById(R.id.roomDeviceHumidityText);
    offlineIcon = (ImageView) finder.internalFindViewById(R.id.roomDeviceOfflineIcon);
  }

  @Override
  public void onFinishInflate() {
    // The inflated flag keeps a second onFinishInflate from adding the layout again and re-running
    // the lookup, while super.onFinishInflate still runs on every call.
    if (!inflated) {
      inflated = true;

      inflate(getContext(), R.layout.room_devices_list_item_p2_temperature_and_humidity_sensor, this);

      binder.notifyViewChanged(this);
    }

    super.onFinishInflate();
  }
}
