/*
 * Sets up the curtain switch screen. onCreate makes injector current while initServices registers
 * the activity and fills deviceService, deviceCache and settings, then runs the inherited
 * onCreate, restores the previous notifier and sets the layout. Setting the layout leads to
 * onViewChanged, which binds buttonContainer and calls the no-argument onCreate. The nested
 * builder starts the screen from a support fragment, a fragment, an activity or a plain context.
 * setAttribute hands its arguments to a SwitchOperationTask run by BackgroundExecutor and returns
 * at once.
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

/**
 * Curtain switch screen. Every setContentView overload ends with injector.notifyViewChanged(this), so the content
 * view gets the same follow-up however it is set.
 */
public final class P2CurtainSwitchDeviceActivity_ extends CurtainSwitchDeviceActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Per-activity notifier: initServices registers this activity with it, and the setContentView
     * overloads fire it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static CurtainSwitchActivityBuilder newBuilder(Context context) {
        return new CurtainSwitchActivityBuilder(context);
    }

    // The name the room and dashboard lists launch this screen by.
    public static CurtainSwitchActivityBuilder intent(Context context) {
        return newBuilder(context);
    }

    public static class CurtainSwitchActivityBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<CurtainSwitchActivityBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public CurtainSwitchActivityBuilder(Context context) {
            super(context, P2CurtainSwitchDeviceActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then activity context. A
            // plain context cannot receive a result, so the last branch uses startActivity and
            // requestCode goes unused there. The support fragment path passes no options bundle.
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
     * Runs before super.onCreate so deviceService, deviceCache and settings are set before
     * the parent class uses them.
     */
    private void initServices(Bundle savedInstanceState) {
        // The static call registers with whichever notifier is current, and onCreate makes that
        // injector just before this method runs.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        deviceCache = UserDataRepository.getInstance(this);
        settings = SharedClientSettings.getInstance(this);
    }

    @Override public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews receiver) {
        // onCreate() builds the buttons in buttonContainer, so it must stay after this assignment.
        buttonContainer = (LinearLayout) receiver.internalFindViewById(R.id.buttonsContainer);
        onCreate();
    }

    @Override
    public void setAttribute(String code, String name) {
        // The two empty strings and 0L go to the task unchanged, along with code and name.
        org.androidannotations.api.BackgroundExecutor.execute(new SwitchOperationTask(this, "", 0L, "", code, name));
    }

    // Runs the inherited implementation; called from the background task.
    void callSuperSetAttribute(String code, String value) {
        super.setAttribute(code, value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, so that notifier can be put back once
        // this activity has been registered.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        // This class does not bind buttonContainer until this call reaches onViewChanged, so it
        // stays unbound by this class during super.onCreate.
        setContentView(R.layout.activity_p2_curtain_switch_device);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before setupMenu so its items exist when setupMenu runs; the
        // inherited method decides the return value.
        getMenuInflater().inflate(R.menu.device_menu, menu);
        setupMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true, which ends further dispatch. android.R.id.home is the
        // action bar's up button and goes to onCloseClicked. Any other id falls through to the
        // inherited handler.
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
