/*
 * Mirror-and-flip settings screen over P5SettingsMirrorAndFlipActivity. It fills the loader,
 * messenger and apiClient fields, wires click listeners to the two flip buttons, and reroutes
 * saveMirror and saveFlip through BackgroundExecutor. onCreate puts this activity's
 * OnViewChangedNotifier in place while registering. The setContentView at the end of onCreate
 * therefore calls onViewChanged, which attaches the listeners and then calls initView.
 * superSaveMirror and superSaveFlip are private, so other classes can reach the superclass bodies
 * only through the static callSuper bridges.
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

public final class P5SettingsMirrorAndFlipActivity_ extends P5SettingsMirrorAndFlipActivity implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public static P5SettingsMirrorAndFlipActivity_.IntentBuilder intentBuilder(Context context) {
    return new P5SettingsMirrorAndFlipActivity_.IntentBuilder(context);
  }

  public static P5SettingsMirrorAndFlipActivity_.IntentBuilder intent(Context context) {
    return new P5SettingsMirrorAndFlipActivity_.IntentBuilder(context);
  }

  private void initFields(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Set before super.onCreate, so the superclass's onCreate already sees these helpers.
    loader = ProgressOverlayHelper.create((Context) this);
    messenger = AppToastHelper.create(this);
    apiClient = SharedCameraSession.getInstance(this);
  }

  // Lets the background tasks run the superclass implementations.
  static void callSuperSaveMirror(P5SettingsMirrorAndFlipActivity_ activity) {
    // Calls the private forwarder, not saveMirror, which here would only post another task.
    activity.superSaveMirror();
  }

  static void callSuperSaveFlip(P5SettingsMirrorAndFlipActivity_ activity) {
    activity.superSaveFlip();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast; when no view has the id, the result is null.
    return (T)findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews viewFinder) {
    // horizontal_flip gets the mirror listener and vertical_flip the flip listener.
    View view_mirrorButton = viewFinder.internalFindViewById(R.id.horizontal_flip);
    View view_flipButton = viewFinder.internalFindViewById(R.id.vertical_flip);
    // Either button may be absent from the layout; each listener is attached only when its view
    // exists.
    if (view_mirrorButton!= null) {
      view_mirrorButton.setOnClickListener(new MirrorClickListener(this));
    }
    if (view_flipButton!= null) {
      view_flipButton.setOnClickListener(new FlipClickListener(this));
    }
    // Runs after both listeners are attached, and again on every setContentView call.
    initView();
  }

  @Override
  public void  saveMirror() {
    // Posts SaveMirrorTask and returns immediately. Any work happens on a BackgroundExecutor
    // thread.
    BackgroundExecutor.execute(new SaveMirrorTask( this, "", 0, ""));
  }

  @Override
  public void  saveFlip() {
    // Posts SaveFlipTask and returns without waiting for it.
    BackgroundExecutor.execute(new SaveFlipTask( this, "", 0, ""));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in initFields goes to whichever notifier is current, so this one must be
    // swapped in first.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    initFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restored once super.onCreate is done, leaving the current notifier as it was before.
    OnViewChangedNotifier.replaceNotifier(previousInjector);
    setContentView(R.layout.activity_p5_settings_mirror_and_flip);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home closes via closeScreen and returns true, so the superclass never sees the event.
    if (item.getItemId() == android.R.id.home) {
      closeScreen();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the superclass call lets onViewChanged find views in the new content.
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

  public static class IntentBuilder extends ActivityIntentBuilder<P5SettingsMirrorAndFlipActivity_.IntentBuilder> {

    private Fragment fragment;

    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, P5SettingsMirrorAndFlipActivity_.class);
    }

    /**
     * Adds the device id as a long extra under the key deviceId.
     */
    public P5SettingsMirrorAndFlipActivity_.IntentBuilder deviceId(long deviceId) {
      return super.extra("deviceId", deviceId);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch order: support fragment without options, then framework fragment, then Activity via
      // ActivityCompat, else plain startActivity with no request code.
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
   * Private target of the bridges; super.saveMirror runs the superclass body on whatever thread
   * calls it.
   */
  private void superSaveMirror() {
    super.saveMirror();
  }

  private void superSaveFlip() {
    super.saveFlip();
  }
}
