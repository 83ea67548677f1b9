/*
 * Sets up the history screen. In onCreate, this activity's notifier is installed while
 * initServices registers the activity as a listener and creates the REST service, toast helper and
 * progress overlay; the content view is set afterwards. Each setContentView override fires the
 * notifier, so onViewChanged binds the name field, tabs and pager, then calls setupViews, which
 * starts loadHistory. loadHistory runs the base load on a background thread through
 * LoadHistoryTask, and refreshPages posts ActivityRefreshRunnable to the UI thread; both reach the
 * base code through the super-prefixed methods. The intent builder starts the screen from a
 * support fragment, a platform fragment, an activity or a plain context.
 */
package com.welreto.smarthome.device.history;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;

/**
 * Activity showing the attribute history of a device.
 */
public final class DeviceAttributesHistoryActivity_ extends DeviceAttributesHistoryBaseActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void initServices(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        service = DeviceRestServiceWrapper_.getInstance_(this);
        errorHandler = AppToastHelper.create(this);
        progressIndicator = ProgressOverlayHelper.create((Context) this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        deviceName = finder.internalFindViewById(R.id.deviceName);
        tabLayout = finder.internalFindViewById(R.id.tabLayout);
        pager = finder.internalFindViewById(R.id.pager);
        setupViews();

    }

    @Override
    public void loadHistory() {
        // The network load runs off the UI thread; the task catches any throwable and passes it to
        // the default uncaught exception handler.
        org.androidannotations.api.BackgroundExecutor.execute(new LoadHistoryTask(this, "", 0l, ""));
    }

    @Override
    public void refreshPages() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new ActivityRefreshRunnable(this), 0l);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier for the registration in initServices, and restores the
        // previous one after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier viewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Must come after the services are created: binding the views here runs setupViews, which
        // uses service and progressIndicator straight away.
        setContentView(R.layout.activity_device_attributes_history);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow, enabled in setupViews, closes the screen through navigateBack; other items
        // go to the default handling.
        if (id == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static DeviceAttributesHistoryIntentBuilder newIntentBuilder(Context context) {
        return new DeviceAttributesHistoryIntentBuilder(context);
    }

    // The name DeviceBaseActivity launches this screen by.
    public static DeviceAttributesHistoryIntentBuilder intent(Context context) {
        return newIntentBuilder(context);
    }

    public static class DeviceAttributesHistoryIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<DeviceAttributesHistoryIntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Starts from the most specific origin that is set: first a support fragment, then a
            // platform fragment, then an activity, so the result returns to it. Otherwise it falls
            // back to the plain context, which cannot receive a result, so requestCode is dropped.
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

        public DeviceAttributesHistoryIntentBuilder(Context context) {
            super(context, com.welreto.smarthome.device.history.DeviceAttributesHistoryActivity_.class);
        }
    }

    // base implementations, run by the posted task and runnable
    void superRefreshPages() {
        super.refreshPages();
    }

    void superLoadHistory() {
        super.loadHistory();
    }

}
