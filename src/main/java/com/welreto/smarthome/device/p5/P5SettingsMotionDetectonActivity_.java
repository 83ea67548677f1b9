/*
 * Camera motion-detection settings screen. It supplies loader, messenger and apiClient, and binds
 * the illustration image, three switches, the sensitivity seek bar and the save button. It turns
 * loadSettings and saveSettings into posts to BackgroundExecutor. onCreate registers this activity
 * on its own OnViewChangedNotifier, and setContentView then fires it, so onViewChanged binds the
 * views before initView runs. The private super* forwarders are reachable from other classes only
 * through the static callSuper methods.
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
import android.widget.ImageView;
import android.widget.SeekBar;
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

/**
 * Camera motion-detection screen, extending P5SettingsMotionDetectonActivity. Load and save run
 * through BackgroundExecutor.
 */
public final class P5SettingsMotionDetectonActivity_ extends P5SettingsMotionDetectonActivity implements HasViews, OnViewChangedListener {

  /**
   * Only listeners registered while this notifier is current receive its notifyViewChanged calls.
   */
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public static P5SettingsMotionDetectonActivity_.IntentBuilder intentBuilder(Context context) {
    return new P5SettingsMotionDetectonActivity_.IntentBuilder(context);
  }

  public static P5SettingsMotionDetectonActivity_.IntentBuilder intent(Context context) {
    return new P5SettingsMotionDetectonActivity_.IntentBuilder(context);
  }

  private void initFields(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Helpers are assigned before super.onCreate, so they exist during the superclass's onCreate.
    loader = ProgressOverlayHelper.create((Context) this);
    messenger = AppToastHelper.create(this);
    apiClient = SharedCameraSession.getInstance(this);
  }

  // Lets the background tasks run the superclass implementations.
  static void callSuperLoadSettings(P5SettingsMotionDetectonActivity_ activity) {
    // Goes to the private forwarder because calling loadSettings on this subclass would only post
    // another task.
    activity.superLoadSettings();
  }

  static void callSuperSaveSettings(P5SettingsMotionDetectonActivity_ activity) {
    activity.superSaveSettings();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T)findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews viewFinder) {
    // Any id missing from the layout leaves the matching field null.
    previewImage = (ImageView) viewFinder.internalFindViewById(R.id.motionDetectionIllustration);
    enableSwitch = (Switch) viewFinder.internalFindViewById(R.id.enable_motion_detection_switch);
    leftSwitch = (Switch) viewFinder.internalFindViewById(R.id.motionDetectionLeftSwitch);
    rightSwitch = (Switch) viewFinder.internalFindViewById(R.id.motionDetectionRightSwitch);
    sensitivitySeek = (SeekBar) viewFinder.internalFindViewById(R.id.motionDetectionSensitivitySeekBar);
    View view_saveButton = viewFinder.internalFindViewById(R.id.deviceSettingsMotionDetectionSaveButton);
    if (view_saveButton!= null) {
      // The save listener is attached only if the button exists; initView still runs either way.
      view_saveButton.setOnClickListener(new MotionDetectionSaveClickListener(this));
    }
    initView();
  }

  @Override
  public void  saveSettings() {
    // Returns immediately; the posted MotionDetectionRefreshTask decides what runs on the
    // background thread.
    BackgroundExecutor.execute(new MotionDetectionRefreshTask( this, "", 0, ""));
  }

  @Override
  public void  loadSettings() {
    // Returns without waiting; MotionDetectionTask is posted to BackgroundExecutor.
    BackgroundExecutor.execute(new MotionDetectionTask( this, "", 0, ""));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swap first: initFields registers with whichever notifier is current, and that must be
    // viewInjector.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    initFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Put the previous notifier back before inflating; this activity still holds viewInjector.
    OnViewChangedNotifier.replaceNotifier(previousInjector);
    // Inflation goes through the overridden setContentView, which fires onViewChanged.
    setContentView(R.layout.activity_p5_settings_motion_detection_for_camera);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home closes the screen through closeScreen and consumes the item.
    if (item.getItemId() == android.R.id.home) {
      closeScreen();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Fired after the new content is set, so every view lookup in onViewChanged sees it.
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

  public static class IntentBuilder extends ActivityIntentBuilder<P5SettingsMotionDetectonActivity_.IntentBuilder> {

    private Fragment fragment;

    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, P5SettingsMotionDetectonActivity_.class);
    }

    /**
     * Stores the id as a long extra keyed deviceId; for example, deviceId(7L) adds 7.
     */
    public P5SettingsMotionDetectonActivity_.IntentBuilder deviceId(long deviceId) {
      return super.extra("deviceId", deviceId);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Picks the first available launcher: support fragment, framework fragment, Activity
      // context, or plain Context, which starts with no request code.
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
   * Private forwarder that reaches the superclass loadSettings, bypassing the posting override.
   */
  private void superLoadSettings() {
    super.loadSettings();
  }

  private void superSaveSettings() {
    super.saveSettings();
  }
}
