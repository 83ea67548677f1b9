/*
 * Launches and wires the door sensor screen. onCreate makes injector current while initServices
 * registers this activity and fills deviceService, deviceCache and session, then runs the
 * inherited onCreate and puts the old notifier back. It then sets the layout, which fires
 * injector, and onViewChanged binds statusText and lastChangeText before calling the no-argument
 * onCreate. The builder chooses how to start the screen for a result. The options menu routes four
 * items to history, close, cloning and details.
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
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;

public final class P2DoorSensorDeviceActivity_ extends DoorSensorDeviceActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Notifier owned by this activity; it holds the listener that initServices registers and is
     * the one the content view setters notify.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static DoorSensorActivityBuilder newBuilder(Context context) {
        return new DoorSensorActivityBuilder(context);
    }

    // The name the room and dashboard lists launch this screen by.
    public static DoorSensorActivityBuilder intent(Context context) {
        return newBuilder(context);
    }

    public static class DoorSensorActivityBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<DoorSensorActivityBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public DoorSensorActivityBuilder(Context context) {
            super(context, P2DoorSensorDeviceActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence over a platform fragment, and both take
            // precedence over the context. Only an Activity context can return a result, so a
            // plain context falls back to startActivity and drops requestCode.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

    /**
     * Must run before super.onCreate so deviceService, deviceCache and session are set in time.
     */
    private void initServices(Bundle savedInstanceState) {
        // The listener goes to the current notifier, so this must run inside the window in which
        // onCreate has injector swapped in.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        deviceCache = UserDataRepository.getInstance(this);
        session = SharedClientSettings.getInstance(this);
    }

    @Override public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews receiver) {
        // findViewById returns null for an id the layout lacks, so either field can end up null.
        statusText = (TextView) receiver.internalFindViewById(R.id.statusText);
        lastChangeText = (TextView) receiver.internalFindViewById(R.id.lastChangeText);
        // onCreate() refreshes both text views, so it runs after they are assigned.
        onCreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The displaced notifier is kept so it can be restored after super.onCreate; without that,
        // any listener registered later would still go to this activity's injector.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        // setContentView comes after the injector value has been restored; every overload below
        // ends with injector.notifyViewChanged(this).
        setContentView(R.layout.activity_p2_door_sensor_device);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items must exist before setupMenu adjusts them, hence inflate first.
        getMenuInflater().inflate(R.menu.device_menu, menu);
        setupMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled ids return true and stop dispatch; android.R.id.home is the up button and closes
        // through onCloseClicked; unknown ids go to the parent.
        switch (item.getItemId()) {
            case R.id.menu_item_attributes_history:
                openAttributesHistory();
                return true;
            case android.R.id.home:
                onCloseClicked();
                return true;
            case R.id.menu_item_cloning:
                openCloning();
                return true;
            case R.id.menu_item_edit:
                openDetails();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

}
