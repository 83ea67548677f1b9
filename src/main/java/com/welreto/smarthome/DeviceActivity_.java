/*
 * Subclass of DeviceVideoActivity that injects the device service and session, binds the video,
 * recording, pan and help views, and moves the stream, pan and recording calls onto background
 * threads and the display updates onto the UI thread. onCreate makes injectionHelper the current
 * notifier while injectDependencies registers this activity and the superclass onCreate runs,
 * restores the previous notifier, then sets the layout. Every setContentView overload notifies
 * injectionHelper, whose onViewChanged binds views, attaches four click listeners and calls
 * initView. Tasks and runnables return to the superclass bodies through the static callSuper
 * methods and private super* bridges.
 */
package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.common.SharedClientSettings_;

import java.util.Set;

public final class DeviceActivity_ extends DeviceVideoActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier injectionHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Builds from any context; a Context that is not an Activity can launch but not receive a
     * result.
     */
    public static DeviceActivity_.IntentBuilder intentBuilder(Context context) {
        return new DeviceActivity_.IntentBuilder(context);
    }

    /**
     * Only the device service and session are injected; savedInstanceState is not read.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        this.deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        this.session = SharedClientSettings_.getInstance_(this);
    }

    // Let the background and UI-thread tasks run the superclass implementations.
    static void callSuperShowVideo(DeviceActivity_ activity) {
        activity.superShowVideo();
    }

    /**
     * features is handed through unchanged to the bridge and then to the superclass sendPtz.
     */
    static void callSuperUpdateFeatures(DeviceActivity_ activity, Set<DeviceVideoActivity.Direction> features) {
        activity.superUpdateFeatures(features);
    }

    /**
     * recording is passed through to the superclass setRecordingState.
     */
    static void callSuperShowRecordingState(DeviceActivity_ activity, boolean recording) {
        activity.superShowRecordingState(recording);
    }

    static void callSuperShowOffline(DeviceActivity_ activity) {
        activity.superShowOffline();
    }

    /**
     * Runs the superclass loadStream.
     */
    static void callSuperLoadDevice(DeviceActivity_ activity) {
        activity.superLoadDevice();
    }

    /**
     * The two recording bridges run the superclass recordClicked and stopRecordingClicked.
     */
    static void callSuperStartRecording(DeviceActivity_ activity) {
        activity.superStartRecording();
    }

    static void callSuperStopRecording(DeviceActivity_ activity) {
        activity.superStopRecording();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Each lookup returns null for an id missing from the current layout, and the field is
        // assigned as found.
        this.videoContainer = finder.internalFindViewById(R.id.videoContainer);
        this.serialNumberText = ((TextView) finder.internalFindViewById(R.id.device_serial_number));
        this.surfaceView = ((SurfaceView) finder.internalFindViewById(R.id.videoSurface));
        this.toolbarView = finder.internalFindViewById(R.id.device_elements_below_video);
        this.loadingView = finder.internalFindViewById(R.id.videoLoadingProgressBar);
        this.recordButtonContainer = ((ViewGroup) finder.internalFindViewById(R.id.start_recording_button));
        this.recordStopContainer = ((ViewGroup) finder.internalFindViewById(R.id.stop_recording_button));
        this.offlineView = ((TextView) finder.internalFindViewById(R.id.offlineText));
        this.panTiltView = finder.internalFindViewById(R.id.panTiltCircle);
        this.ptzUpView = finder.internalFindViewById(R.id.panUp);
        this.ptzDownView = finder.internalFindViewById(R.id.panDown);
        this.ptzRightView = finder.internalFindViewById(R.id.panRight);
        this.ptzLeftView = finder.internalFindViewById(R.id.panLeft);
        this.overlayContainer = ((ViewGroup) finder.internalFindViewById(R.id.help_overlay));
        // The help button is not kept in a field; it only receives a listener below.
        View view_help_button = finder.internalFindViewById(R.id.help_button);
        // The two recording containers are their own click targets, and each listener is attached
        // only when its view exists.
        if (recordButtonContainer != null) {
            recordButtonContainer.setOnClickListener(new DeviceActivityRecordClickListener(this));
        }
        if (recordStopContainer != null) {
            recordStopContainer.setOnClickListener(new DeviceActivityStopRecordingClickListener(this));
        }
        if (view_help_button != null) {
            view_help_button.setOnClickListener(new DeviceActivityHelpClickListener(this));
        }
        // The help overlay gets DeviceActivityCloseHelpClickListener, so taps on it go to that
        // listener.
        if (overlayContainer != null) {
            overlayContainer.setOnClickListener(new DeviceActivityCloseHelpClickListener(this));
        }
        // initView runs after every field and listener above is set, and again on each
        // setContentView.
        initView();
    }

    @Override
    public void sendPtz(Set<DeviceVideoActivity.Direction> features) {
        // The features set is handed to DeviceActivityDeviceIdsTask on BackgroundExecutor's pool;
        // the call returns at once.
        org.androidannotations.api.BackgroundExecutor.execute(new DeviceActivityDeviceIdsTask(this, "", 0L, "", features));
    }

    @Override
    public void setRecordingState(boolean recording) {
        // recording is captured by DeviceActivityVisibilityRunnable and applied on the UI thread
        // with no delay.
        org.androidannotations.api.UiThreadExecutor.runTask("", new DeviceActivityVisibilityRunnable(this, recording), 0L);
    }

    @Override
    public void loadStream() {
        // Stream loading runs off the UI thread and returns at once.
        org.androidannotations.api.BackgroundExecutor.execute(new DeviceActivityBackgroundTask(this, "", 0L, ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored before setContentView, which still notifies
        // injectionHelper directly.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjectionHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
        setContentView(R.layout.activity_device);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // device_menu is inflated first, then the superclass decides the return value.
        getMenuInflater().inflate(R.menu.device_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home, details, attributes history and motion detection each call their handler and are
        // reported handled; any other id goes to the superclass.
        if (id == android.R.id.home) {
            closeActivity();
            return true;
        } else {
            if (id == R.id.menu_item_details) {
                configItem();
                return true;
            } else {
                if (id == R.id.menu_item_attributes_history) {
                    histItem();
                    return true;
                } else {
                    if (id == R.id.menu_item_motion_detection) {
                        settItem();
                        return true;
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is set before notifying, so onViewChanged finds the new views.
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void showLoading() {
        // loadStream runs in the background, so the loading view is shown from the UI thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // DeviceActivity_.super reaches the superclass showLoading from inside the
                // anonymous Runnable, where a plain super would refer to Object.
                DeviceActivity_.super.showLoading();
            }
        }, 0L);
    }

    @Override
    public void showOffline() {
        // Offline display is posted to the UI thread through DeviceActivityDeferredRunnable.
        org.androidannotations.api.UiThreadExecutor.runTask("", new DeviceActivityDeferredRunnable(this), 0L);
    }

    @Override
    public void startPlayer() {
        // DeviceActivityRunnable comes back through callSuperShowVideo, whose bridge runs the
        // superclass startPlayer.
        org.androidannotations.api.UiThreadExecutor.runTask("", new DeviceActivityRunnable(this), 0L);
    }

    @Override
    public void recordClicked() {
        // Starting and stopping a recording both run on BackgroundExecutor's pool and return at
        // once.
        org.androidannotations.api.BackgroundExecutor.execute(new DeviceStartRecordingTask(this, "", 0L, ""));
    }

    @Override
    public void stopRecordingClicked() {
        org.androidannotations.api.BackgroundExecutor.execute(new DeviceStopRecordingTask(this, "", 0L, ""));
    }

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<DeviceActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * Only a context is taken, so both fragment fields stay null and startForResult uses
         * ActivityCompat for an Activity context, or startActivity with no result otherwise.
         */
        public IntentBuilder(Context context) {
            super(context, DeviceActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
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

    /**
     * Each bridge calls the superclass method in its body, not the one its name suggests:
     * superShowVideo runs startPlayer, superUpdateFeatures sendPtz, superShowRecordingState
     * setRecordingState, superLoadDevice loadStream, superStartRecording recordClicked and
     * superStopRecording stopRecordingClicked.
     */
    private void superShowVideo() {
        super.startPlayer();
    }

    private void superUpdateFeatures(Set<DeviceVideoActivity.Direction> features) {
        super.sendPtz(features);
    }

    private void superShowRecordingState(boolean recording) {
        super.setRecordingState(recording);
    }

    private void superShowOffline() {
        super.showOffline();
    }

    private void superLoadDevice() {
        super.loadStream();
    }

    private void superStartRecording() {
        super.recordClicked();
    }

    private void superStopRecording() {
        super.stopRecordingClicked();
    }

}
