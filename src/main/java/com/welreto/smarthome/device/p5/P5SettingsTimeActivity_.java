/*
 * Date-and-time settings screen over P5SettingsTimeActivity. It supplies busyIndicator, messenger
 * and deviceApi, binds the time-zone spinner and save button, and turns saveSettings and
 * loadDevInfo into posts to BackgroundExecutor. onCreate swaps in its own OnViewChangedNotifier
 * while initFields registers. The final setContentView then fires onViewChanged, which binds the
 * views and calls init. Other classes reach the superclass bodies of loadDevInfo and saveSettings
 * only through the static callSuper methods and the private forwarders they call.
 */
package com.welreto.smarthome.device.p5;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.SharedCameraSession;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class P5SettingsTimeActivity_ extends P5SettingsTimeActivity implements HasViews, OnViewChangedListener {

  /**
   * Fired by each setContentView overload; onViewChanged on this activity is its listener.
   */
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public static P5SettingsTimeActivity_.IntentBuilder intentBuilder(Context context) {
    return new P5SettingsTimeActivity_.IntentBuilder(context);
  }

  public static P5SettingsTimeActivity_.IntentBuilder intent(Context context) {
    return new P5SettingsTimeActivity_.IntentBuilder(context);
  }

  private void initFields(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Assigned before super.onCreate, so they are available during the superclass's onCreate.
    busyIndicator = ProgressOverlayHelper.create((Context) this);
    messenger = AppToastHelper.create(this);
    deviceApi = SharedCameraSession.getInstance(this);
  }

  // Lets the background tasks run the superclass implementations.
  static void callSuperLoadDevInfo(P5SettingsTimeActivity_ activity) {
    // Calls the forwarder, since loadDevInfo on this object would post P5TimeLoadJob instead of
    // loading.
    activity.superLoadDevInfo();
  }

  static void callSuperSaveSettings(P5SettingsTimeActivity_ activity) {
    activity.superSaveSettings();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T)findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews viewFinder) {
    // Null when the layout has no settingsTimeTimezone view.
    timeZoneSpinner = (Spinner) viewFinder.internalFindViewById(R.id.settingsTimeTimezone);
    View view_deviceSettingsTimeSaveButton = viewFinder.internalFindViewById(R.id.deviceSettingsTimeSaveButton);
    if (view_deviceSettingsTimeSaveButton!= null) {
      // The save listener is attached only when the button exists; init runs in both cases.
      view_deviceSettingsTimeSaveButton.setOnClickListener(new P5TimeSaveClickListener(this));
    }
    init();
  }

  @Override
  public void  saveSettings() {
    // Posts P5TimeSaveJob and returns at once.
    BackgroundExecutor.execute(new P5TimeSaveJob( this, "", 0, ""));
  }

  @Override
  public void  loadDevInfo() {
    // Posts P5TimeLoadJob and returns at once.
    BackgroundExecutor.execute(new P5TimeLoadJob( this, "", 0, ""));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapped in first so the registration inside initFields reaches viewInjector.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    initFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    // The old notifier is restored before inflation; the overridden setContentView still fires
    // viewInjector.
    OnViewChangedNotifier.replaceNotifier(previousInjector);
    setContentView(R.layout.activity_p5_settings_date_and_time);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Home closes via close() and returns true; other items go to the superclass.
      close();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setContentView(int layoutResID) {
    // Notify after the superclass sets content so lookups find the new views.
    super.setContentView(layoutResID);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector.notifyViewChanged(this);
  }

  public static class IntentBuilder extends ActivityIntentBuilder<P5SettingsTimeActivity_.IntentBuilder> {

    private Fragment fragment;

    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, P5SettingsTimeActivity_.class);
    }

    public P5SettingsTimeActivity_.IntentBuilder deviceId(long deviceId) {
      // Long extra keyed deviceId.
      return super.extra("deviceId", deviceId);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch order: support fragment with options dropped, framework fragment, Activity via
      // ActivityCompat, then a plain Context without a request code.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }

  /**
   * Private forwarder to the superclass loadDevInfo, skipping the posting override.
   */
  private void superLoadDevInfo() {
    super.loadDevInfo();
  }

  private void superSaveSettings() {
    super.saveSettings();
  }
}
