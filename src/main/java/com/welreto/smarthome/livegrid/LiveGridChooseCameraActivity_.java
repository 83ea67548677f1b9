/*
 * Extends LiveGridChooseCameraActivity with AndroidAnnotations wiring. onCreate assigns the
 * session, toast, progress, grid service and repository fields before the base onCreate. Setting
 * the layout then triggers onViewChanged, which finds the device list, hooks the create button and
 * calls setupViews. saveDevice queues a DeviceSaveTask on a background thread, and runSaveDevice
 * gives a task a way into the base version. The up button cancels. The nested builder starts this
 * activity from a context or a support fragment.
 */
package com.welreto.smarthome.livegrid;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.server.api.mobile.dashboard.service.interfaces.LiveGridRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;

public final class LiveGridChooseCameraActivity_ extends LiveGridChooseCameraActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Notifier that collects this activity as a listener during onCreate and later tells it when
     * the content view is set.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injectorHelper = new org.androidannotations.api.view.OnViewChangedNotifier();


    public static LiveGridChooseCameraIntentBuilder builder(Context context) {
        return new LiveGridChooseCameraIntentBuilder(context);
    }

    /**
     * The fragment form sends the result back to that fragment rather than to its activity.
     */
    public static LiveGridChooseCameraIntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new LiveGridChooseCameraIntentBuilder(fragment);
    }


    private void initServices(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        session = SharedClientSettings.getInstance(this);
        messageHelper = AppToastHelper.create(this);
        progress = ProgressOverlayHelper.create((Context) this);
        liveGridService = LiveGridRestServiceWrapper_.getInstance_(this);
        dashboardRepository = UserDataRepository.getInstance(this);
    }

    // entry point for the background task, which runs the base implementation
    static void runSaveDevice(LiveGridChooseCameraActivity_ activity, Long deviceId) {
        activity.superSaveDevice(deviceId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in injectorHelper makes the registerOnViewChangedListener call inside
        // initServices land on this activity's notifier. The previous notifier is put back after
        // super.onCreate, so other components keep theirs.
        org.androidannotations.api.view.OnViewChangedNotifier previousDecorator = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injectorHelper);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousDecorator);
        // Setting the layout after services are assigned triggers notifyViewChanged, so
        // onViewChanged and setupViews run with the services already in place.
        setContentView(R.layout.activity_livegrid_choose_camera);
    }

    @Override
    public void saveDevice(Long deviceId) {
        // The base saveDevice runs off the main thread on BackgroundExecutor; the task gets an
        // empty id and serial and zero delay.
        org.androidannotations.api.BackgroundExecutor.execute(new DeviceSaveTask(this, "", 0l, "", deviceId));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant re-runs the view binding, so the fields track the newest
        // layout.
        injectorHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectorHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectorHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId_ = item.getItemId();
        // The action bar's up button cancels instead of using default navigation.
        if (itemId_ == android.R.id.home) {
            cancel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Unchecked cast: a view of another type surfaces as a ClassCastException where the result
        // is assigned.
        return ((T) findViewById(viewId));
    }


    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        deviceList = (RecyclerView) finder.internalFindViewById(R.id.roomAddDevicesList);
        View createButton = finder.internalFindViewById(R.id.createButton);
        // A layout without createButton just gets no click handler.
        if (createButton != null) {
            createButton.setOnClickListener(new ChooseCameraClickListener(this));
        }
        setupViews();
    }


    public static class LiveGridChooseCameraIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<LiveGridChooseCameraIntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public LiveGridChooseCameraIntentBuilder(Context context) {
            super(context, LiveGridChooseCameraActivity_.class);
        }

        public LiveGridChooseCameraIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LiveGridChooseCameraActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence so the result returns to that fragment's
            // onActivityResult. A non-Activity context can only start the activity plainly, with
            // no result delivered.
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
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

    private void superSaveDevice(Long deviceId) {
        // Calls the base method directly, since calling saveDevice here would queue another
        // background task instead.
        super.saveDevice(deviceId);
    }

}
