/*
 * Wires the P6 switch screen with AndroidAnnotations. onCreate injects the device service, device
 * cache and settings, runs the base onCreate, then sets the layout. setContentView fires
 * viewHelper, whose onViewChanged finds buttonsContainer and calls populatePorts, so the buttons
 * are built only once the layout exists. setAttribute is moved off the calling thread: it queues a
 * SetAttributeTask, which calls back into callSuperSetAttribute to run the base setAttribute in
 * the background. IntentBuilder starts the screen, for a result where it can.
 */
package com.welreto.smarthome.device.p6;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;

import org.androidannotations.api.builder.PostActivityStarter;

public final class P6SwitchDeviceActivity_ extends P6SwitchBaseActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
  
  public static IntentBuilder intent(Context context) {
    return new IntentBuilder(context);
  }
  
  private void injectDependencies(Bundle savedInstanceState) {
    // Passes this activity to the static OnViewChangedNotifier.registerOnViewChangedListener before the services are assigned.
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    deviceService = DeviceRestServiceWrapper_.getInstance_(this);
    deviceCache = UserDataRepository.getInstance(this);
    session = SharedClientSettings.getInstance(this);
  }
  
  @Override()
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }
  
  @Override()
  public void onViewChanged(org.androidannotations.api.view.HasViews _viewFinder) {
    buttonsContainer = (LinearLayout) _viewFinder.internalFindViewById(R.id.buttonsContainer);
    // buttonsContainer has to be assigned before populatePorts, which adds the buttons to it.
    populatePorts();
  }
  
  @Override()
  public void setAttribute(String code, String value) {
    // Returns at once; the base setAttribute runs later on a BackgroundExecutor thread, so callers
    // cannot rely on it having finished.
    org.androidannotations.api.BackgroundExecutor.execute(new SetAttributeTask(this, "", 0L, "", code, value));
  }
  
  // Runs the inherited implementation; called from the background task.
  void callSuperSetAttribute(String code, String value) {
    super.setAttribute(code, value);
  }
  
  @Override()
  public void onCreate(Bundle savedInstanceState) {
    final org.androidannotations.api.view.OnViewChangedNotifier previousScope;
    final org.androidannotations.api.view.OnViewChangedNotifier scopedViewHelper = viewHelper;
    // The value returned here is handed back to OnViewChangedNotifier.replaceNotifier once super.onCreate returns. This brackets
    // injection and the base onCreate with viewHelper in place.
    previousScope = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(scopedViewHelper);
    // Injection comes before super.onCreate, so the fields are already set when the base onCreate
    // runs.
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousScope);
    // Set after the notifier is restored; the override below then notifies viewHelper, which
    // triggers onViewChanged.
    setContentView(R.layout.activity_p6_switch_device);
  }
  
  @Override()
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.device_menu, menu);
    setupMenu(menu);
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override()
  public boolean onOptionsItemSelected(MenuItem item) {
    // Each handled item returns true to consume the event; others fall through to the base
    // handler.
    int _id = item.getItemId();
    if (_id == R.id.menu_item_attributes_history) {
      openAttributesHistory();
      return true;
    }
    if (_id == R.id.menu_item_cloning) {
      openCloning();
      return true;
    }
    if (_id == R.id.menu_item_edit) {
      openDetails();
      return true;
    }
    // The action bar's up arrow closes the screen via closeScreen, which finishes the activity.
    if (_id == android.R.id.home) {
      closeScreen();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override()
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies viewHelper after the content is set, so onViewChanged
    // can look up the new views.
    viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }
  
  @Override()
  public void setContentView(View view) {
    super.setContentView(view);
    viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }
  
  @Override()
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }
  
  /**
   * Collects the intent for P6SwitchDeviceActivity_ through the ActivityIntentBuilder base;
   * fragments, when set, receive the result instead of the activity.
   */
  public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<P6SwitchDeviceActivity_.IntentBuilder> {
    private android.support.v4.app.Fragment supportFragment;
    
    private Fragment fragment;
    
    public IntentBuilder(Context context) {
      super(context, P6SwitchDeviceActivity_.class);
    }
    
    @Override()
    public PostActivityStarter startForResult(int requestCode) {
      // Picks the starter in this order: support fragment, plain fragment, activity context. Any
      // other context starts the activity without a result, so requestCode goes unused there.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
