/*
 * Tamper alarm settings screen over TamperAlarmSettingsActivity. It supplies progressDialog,
 * notifier and deviceClient, binds the alarm switch and save button, and makes loadSettings and
 * saveSettings post work to BackgroundExecutor. Its own OnViewChangedNotifier is current while
 * initFields registers. The setContentView call that ends onCreate therefore runs onViewChanged,
 * which binds the views and then calls setupView. The static callSuper methods give other classes
 * in the package a path to the private forwarders, and through them to the superclass bodies.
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
import android.widget.Switch;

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

public final class P5SettingsTamperAlarmActivity_ extends TamperAlarmSettingsActivity implements HasViews, OnViewChangedListener {

  /**
   * Each setContentView overload notifies this, which in turn calls onViewChanged on this
   * activity.
   */
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public static P5SettingsTamperAlarmActivity_.IntentBuilder intentBuilder(Context context) {
    return new P5SettingsTamperAlarmActivity_.IntentBuilder(context);
  }

  public static P5SettingsTamperAlarmActivity_.IntentBuilder intent(Context context) {
    return new P5SettingsTamperAlarmActivity_.IntentBuilder(context);
  }

  private void initFields(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Set ahead of super.onCreate so the superclass's onCreate can use them.
    progressDialog = ProgressOverlayHelper.create((Context) this);
    notifier = AppToastHelper.create(this);
    deviceClient = SharedCameraSession.getInstance(this);
  }

  // Lets the background tasks run the superclass implementations.
  static void callSuperLoadSettings(P5SettingsTamperAlarmActivity_ activity) {
    // Uses the forwarder because this.loadSettings would post a task instead of loading.
    activity.superLoadSettings();
  }

  static void callSuperSaveSettings(P5SettingsTamperAlarmActivity_ activity) {
    activity.superSaveSettings();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T)findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews viewFinder) {
    // Null if the layout lacks this id.
    alarmSwitch = (Switch) viewFinder.internalFindViewById(R.id.settings_tamper_alarm_switch);
    View view_saveButton = viewFinder.internalFindViewById(R.id.deviceSettingsTamperAlarmSaveButton);
    if (view_saveButton!= null) {
      // The listener is attached only when the save button exists; setupView is called regardless.
      view_saveButton.setOnClickListener(new TamperAlarmSaveClickListener(this));
    }
    setupView();
  }

  @Override
  public void  saveSettings() {
    // Posts TamperAlarmSaveTask and returns; the caller does not wait for the save.
    BackgroundExecutor.execute(new TamperAlarmSaveTask( this, "", 0, ""));
  }

  @Override
  public void  loadSettings() {
    // Posts TamperAlarmLoadTask and returns without waiting.
    BackgroundExecutor.execute(new TamperAlarmLoadTask( this, "", 0, ""));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must come before initFields, whose registration goes to the current notifier.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    initFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    // The previous notifier is back in place before setContentView, which still fires viewInjector
    // directly.
    OnViewChangedNotifier.replaceNotifier(previousInjector);
    setContentView(R.layout.activity_p5_settings_tamper_alarm);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Home goes to closeActivity and the event is consumed.
      closeActivity();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notification follows the superclass call, so views from the new layout are found.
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

  public static class IntentBuilder extends ActivityIntentBuilder<P5SettingsTamperAlarmActivity_.IntentBuilder> {

    private Fragment fragment;

    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, P5SettingsTamperAlarmActivity_.class);
    }

    public P5SettingsTamperAlarmActivity_.IntentBuilder deviceId(long deviceId) {
      // Long extra under the key deviceId.
      return super.extra("deviceId", deviceId);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Support fragment first, without lastOptions; then framework fragment; then Activity; a
      // plain Context starts without a request code.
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

  private void superLoadSettings() {
    super.loadSettings();
  }

  /**
   * Private, so only callSuperSaveSettings reaches it from outside this class.
   */
  private void superSaveSettings() {
    super.saveSettings();
  }
}
