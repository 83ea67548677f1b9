/*
 * Doorbell motion-detection settings screen layered over PirMotionSettingsActivity. It fills the
 * superclass's helper fields, binds the seek bar, switch, spinner and save button from the layout,
 * and moves loadSettings and saveSettings onto BackgroundExecutor threads. onCreate makes this
 * activity's own OnViewChangedNotifier current while registering. The later setContentView call
 * therefore fires onViewChanged, which binds the views and then calls setupViews. The load and
 * save overrides only post DoorbellMotionFetchTask or DoorbellMotionApplyTask. Those tasks come
 * back through the static callSuper bridges to the private super* methods, which run the
 * superclass bodies on the background thread.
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
import android.widget.SeekBar;
import android.widget.Spinner;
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

public final class P5SettingsDoorbellMotionDetectonActivity_ extends PirMotionSettingsActivity implements HasViews, OnViewChangedListener {

  /**
   * Notifier this activity registers with during onCreate; each setContentView overload fires it,
   * so onViewChanged rebinds the views.
   */
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public static P5SettingsDoorbellMotionDetectonActivity_.IntentBuilder intentBuilder(Context context) {
    return new P5SettingsDoorbellMotionDetectonActivity_.IntentBuilder(context);
  }

  public static P5SettingsDoorbellMotionDetectonActivity_.IntentBuilder intent(Context context) {
    return new P5SettingsDoorbellMotionDetectonActivity_.IntentBuilder(context);
  }

  /**
   * Runs before super.onCreate, so the helper fields are already set while the superclass's
   * onCreate runs; the registration lands on viewInjector only because onCreate swapped it in
   * first.
   */
  private void initFields(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadingIndicator = ProgressOverlayHelper.create((Context) this);
    toastHelper = AppToastHelper.create(this);
    commandClient = SharedCameraSession.getInstance(this);
  }

  // Lets the background tasks run the superclass implementations.
  static void callSuperLoadSettings(P5SettingsDoorbellMotionDetectonActivity_ activity) {
    activity.superLoadSettings();
  }

  static void callSuperSaveSettings(P5SettingsDoorbellMotionDetectonActivity_ activity) {
    activity.superSaveSettings();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T)findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews viewFinder) {
    sensitivitySeekBar = (SeekBar) viewFinder.internalFindViewById(R.id.motionDetectionSensitivitySeekBar);
    enableSwitch = (Switch) viewFinder.internalFindViewById(R.id.settingsMotionDetectionSwitch);
    loiteringSpinner = (Spinner) viewFinder.internalFindViewById(R.id.settingsMotionDetectionTime);
    View view_settingsMotionDetectionSaveButton = viewFinder.internalFindViewById(R.id.deviceSettingsMotionDetectionSaveButton);
    if (view_settingsMotionDetectionSaveButton!= null) {
      view_settingsMotionDetectionSaveButton.setOnClickListener(new SaveClickListener(this));
    }
    // Called after the fields are bound, so setupViews can use them; it runs again on every
    // setContentView call.
    setupViews();
  }

  @Override
  public void  saveSettings() {
    // Returns at once; DoorbellMotionApplyTask then runs the superclass saveSettings on a
    // BackgroundExecutor thread.
    BackgroundExecutor.execute(new DoorbellMotionApplyTask( this, "", 0, ""));
  }

  @Override
  public void  loadSettings() {
    BackgroundExecutor.execute(new DoorbellMotionFetchTask( this, "", 0, ""));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swap in this activity's notifier so initFields registers on it rather than on whichever
    // notifier was current.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    initFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
    // Runs last, after the old notifier is restored; the overridden setContentView still fires
    // viewInjector and binds the views.
    setContentView(R.layout.activity_p5_settings_motion_detection_for_doorbell);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The action-bar home button closes the screen via closeActivity and consumes the event; other
    // items go to the superclass.
    if (item.getItemId() == android.R.id.home) {
      closeActivity();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies after the content is in place so lookups in onViewChanged find the new views; the
    // other two overloads do the same.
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

  public static class IntentBuilder extends ActivityIntentBuilder<P5SettingsDoorbellMotionDetectonActivity_.IntentBuilder> {

    private Fragment fragment;

    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, P5SettingsDoorbellMotionDetectonActivity_.class);
    }

    public P5SettingsDoorbellMotionDetectonActivity_.IntentBuilder deviceId(long deviceId) {
      return super.extra("deviceId", deviceId);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch order: support fragment without lastOptions, then framework fragment, then an
      // Activity context; a plain Context uses startActivity and drops requestCode.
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
   * Private, so only the static bridges reach it from outside; calling super here bypasses the
   * override that would just post another task.
   */
  private void superLoadSettings() {
    super.loadSettings();
  }

  private void superSaveSettings() {
    super.saveSettings();
  }
}
