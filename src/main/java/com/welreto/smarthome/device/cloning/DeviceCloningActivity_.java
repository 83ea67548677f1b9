/*
 * Concrete cloning activity that wires the base screen through the AndroidAnnotations runtime.
 * onCreate injects the REST wrapper, data cache, toast and progress helpers. setContentView then
 * triggers onViewChanged, which binds the name field, tab layout and pager and runs setupViews.
 * loadCloningTargets is moved onto a background executor and refreshPages onto the UI thread, and
 * DeviceCloningIntentBuilder starts the screen.
 */
package com.welreto.smarthome.device.cloning;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.ui.CustomViewPager;
import com.welreto.smarthome.devicestore.UserDataRepository;

public final class DeviceCloningActivity_ extends DeviceCloningActivityBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    public static DeviceCloningIntentBuilder newIntentBuilder(Context context) {
        return new DeviceCloningIntentBuilder(context);
    }

    // The name DeviceBaseActivity launches this screen by.
    public static DeviceCloningIntentBuilder intent(Context context) {
        return newIntentBuilder(context);
    }

    /**
     * Registers this activity on whichever notifier onCreate installed, so the later
     * setContentView reaches onViewChanged.
     */
    private void injectServices(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        restService = DeviceRestServiceWrapper_.getInstance_(this);
        deviceStore = UserDataRepository.getInstance(this);
        messageNotifier = AppToastHelper.create(this);
        loadingIndicator = ProgressOverlayHelper.create((Context) this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        deviceNameField = (EditText) finder.internalFindViewById(R.id.deviceName);
        tabLayout = (TabLayout) finder.internalFindViewById(R.id.tabLayout);
        viewPager = (CustomViewPager) finder.internalFindViewById(R.id.pager);
        // setupViews needs the pager and tab layout bound above and the services injected in
        // onCreate.
        setupViews();
    }

    // Runs the request in the background
    @Override
    public void loadCloningTargets() {
        // Runs with zero delay; any Throwable from setting up the request goes to the default
        // uncaught-exception handler instead of being lost on the worker thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    DeviceCloningActivity_.super.loadCloningTargets();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    // Refreshes the pages on the UI thread
    @Override
    public void refreshPages() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DeviceCloningActivity_.super.refreshPages();
            }

        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so injectServices registers with it, then restores the
        // previous one after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Must come after injectServices: it fires onViewChanged, which calls setupViews and then
        // loadCloningTargets, and both use restService and loadingIndicator.
        setContentView(R.layout.activity_device_cloning);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow, enabled in setupViews, closes the screen with the slide-out
            // animation.
            case android.R.id.home:
                closeScreen();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after inflation, so onViewChanged finds the views; the other two overloads
        // do the same.
        annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * Initialized when the instance is constructed, so it exists before onCreate uses it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static class DeviceCloningIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<DeviceCloningIntentBuilder> {

        private Fragment fragmentSupport;
        private android.support.v4.app.Fragment fragment;

        public DeviceCloningIntentBuilder(Context context) {
            super(context, DeviceCloningActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment held in fragment, then the platform fragment in
            // fragmentSupport, then an Activity context. Any other context can't receive a result,
            // so the intent is started plainly with the options bundle.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragmentSupport != null) {
                    fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
