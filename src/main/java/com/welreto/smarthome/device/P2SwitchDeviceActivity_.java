/*
 * Runs the switch screen on top of P2SwitchDeviceActivity. It fills the service fields, binds the
 * buttons container and calls setupPorts once the container is known. setAttribute queues an
 * AttributeSetTask on BackgroundExecutor. The inherited write is reached later through
 * callSuperPostEvent and superPostEvent. onCreate swaps in activityHelper so injectDependencies_
 * registers the activity on it, restores the earlier notifier, then sets the layout. Setting the
 * layout makes activityHelper call onViewChanged. The nested builder launches this class.
 */
package com.welreto.smarthome.device;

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

public final class P2SwitchDeviceActivity_ extends P2SwitchDeviceActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * Owned by this activity. It is registered on during onCreate and fired by every setContentView
   * overload.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier activityHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  /**
   * Creates a new builder per call, bound to the given context that startForResult will launch
   * from.
   */
  public static P2SwitchDeviceActivity_.P2SwitchDeviceIntentBuilder builder(Context context) {
    return new P2SwitchDeviceActivity_.P2SwitchDeviceIntentBuilder(context);
  }

  // The name the room and dashboard lists launch this screen by.
  public static P2SwitchDeviceActivity_.P2SwitchDeviceIntentBuilder intent(Context context) {
    return builder(context);
  }

  /**
   * Runs before super.onCreate, so the inherited onCreate already sees deviceService, deviceCache
   * and session assigned.
   */
  private void injectDependencies_(Bundle savedInstanceState) {
    // Joins the notifier that onCreate just made current, which is activityHelper, so later layout
    // changes reach onViewChanged.
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    // Only the context is needed here, so these run safely before any layout exists.
    deviceService = DeviceRestServiceWrapper_.getInstance_(this);
    deviceCache = UserDataRepository.getInstance(this);
    session = SharedClientSettings.getInstance(this);
  }

  // Lets the background task reach the inherited implementation.
  static void callSuperPostEvent(P2SwitchDeviceActivity_ activity, String existingOne, String newOne) {
    activity.superPostEvent(existingOne, newOne);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast. A wrong view type fails at the caller's cast, and an absent id yields null.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
    // Set to null if the layout has no buttonsContainer.
    container = (LinearLayout) finder.internalFindViewById(R.id.buttonsContainer);
    // Depends on container being assigned first. It runs again each time setContentView rebinds
    // container.
    setupPorts();
  }

  /**
   * The inherited setAttribute is not called here. It is reached only through callSuperPostEvent.
   */
  @Override
  public void setAttribute(String existingOne, String newOne) {
    // The write is queued, not performed. The inherited setAttribute runs later on a background
    // thread. The leading task arguments are an empty string, zero and an empty string.
    org.androidannotations.api.BackgroundExecutor.execute(new AttributeSetTask(this, "", 0L, "", existingOne, newOne));
  }

  @Override
  public void onCreate(Bundle bundle) {
    // Keeps the notifier that was current before so it can be restored once injection is done.
    org.androidannotations.api.view.OnViewChangedNotifier previousActivityHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(activityHelper);
    injectDependencies_(bundle);
    // The inherited onCreate runs with the services set but with container still unbound.
    super.onCreate(bundle);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousActivityHelper);
    // Setting the layout last triggers onViewChanged and, through it, setupPorts.
    setContentView(R.layout.activity_p2_switch_device);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // setupMenu is passed a menu that already holds device_menu's items.
    getMenuInflater().inflate(R.menu.device_menu, menu);
    setupMenu(menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // These four ids are consumed here and return true. Others go to the inherited handler.
    switch (item.getItemId()) {
      case R.id.menu_item_attributes_history:
        openAttributesHistory();
        return true;
      case R.id.menu_item_cloning:
        openCloning();
        return true;
      case R.id.menu_item_edit:
        openDetails();
        return true;
      case android.R.id.home:
        closeScreen();
        return true;
      default:
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the new layout is attached lets onViewChanged find its container.
    activityHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    activityHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params); activityHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  /**
   * Produces intents for this activity class through ActivityIntentBuilder.
   */
  public static class P2SwitchDeviceIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<P2SwitchDeviceActivity_.P2SwitchDeviceIntentBuilder> {
    private Fragment fragment;

    private android.support.v4.app.Fragment supportFragment;

    public P2SwitchDeviceIntentBuilder(Context context) {
      super(context, P2SwitchDeviceActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        // This branch launches without lastOptions.
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            // An Activity context receives the result under requestCode.
            android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A non-Activity context only starts the screen. No result comes back and requestCode
            // is ignored.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }
  }

  /**
   * Forwards both arguments unchanged to the inherited setAttribute. Only code inside this class
   * can make that super call, so callSuperPostEvent goes through here.
   */
  private void superPostEvent(String existingOne, String newOne) {
    super.setAttribute(existingOne, newOne);
  }
}
