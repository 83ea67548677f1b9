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

/**
 * Live-video device activity; loading, recording and feature updates go through task objects, and
 * display changes through runnables, before reaching DeviceVideoActivity.
 */
public final class DeviceActivity_ extends DeviceVideoActivity
    implements g.a.a.b.a_2, g.a.a.b.b_2 {

    private final g.a.a.b.c_2 injectionHelper = new g.a.a.b.c_2();

    /**
     * Works from any Context, but only an Activity context can get a result back from
     * b(requestCode).
     */
    public static DeviceActivity_.IntentBuilder intentBuilder(Context context) {
        return new DeviceActivity_.IntentBuilder(context);
    }

    /**
     * Runs before super.onCreate so the superclass already finds these fields set.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        this.deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        this.progressDialog = SharedClientSettings_.getInstance_(this);
    }

    // Let the background and UI-thread tasks run the superclass implementations.
    static void callSuperShowVideo(DeviceActivity_ activity) {
        activity.superShowVideo();
    }

    /**
     * features is passed through unchanged; null is not checked here.
     */
    static void callSuperUpdateFeatures(DeviceActivity_ activity, Set<DeviceVideoActivity.Feature> features) {
        activity.superUpdateFeatures(features);
    }

    /**
     * recording is carried over to the superclass unchanged.
     */
    static void callSuperShowRecordingState(DeviceActivity_ activity, boolean recording) {
        activity.superShowRecordingState(recording);
    }

    static void callSuperShowOffline(DeviceActivity_ activity) {
        activity.superShowOffline();
    }

    static void callSuperLoadDevice(DeviceActivity_ activity) {
        activity.superLoadDevice();
    }

    static void callSuperStartRecording(DeviceActivity_ activity) {
        activity.superStartRecording();
    }

    static void callSuperStopRecording(DeviceActivity_ activity) {
        activity.superStopRecording();
    }

    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    @Override
    public void a(g.a.a.b.a_2 finder) {
        // Fields are null when the layout lacks the id. The listeners below read the fields just
        // assigned, so these assignments must stay ahead of them.
        this.videoContainer = finder.a(R.id.videoContainer);
        this.serialNumberText = ((TextView) finder.a(R.id.device_serial_number));
        this.surfaceView = ((SurfaceView) finder.a(R.id.videoSurface));
        this.toolbarView = finder.a(R.id.device_elements_below_video);
        this.loadingView = finder.a(R.id.videoLoadingProgressBar);
        this.recordButtonContainer = ((ViewGroup) finder.a(R.id.start_recording_button));
        this.recordStopContainer = ((ViewGroup) finder.a(R.id.stop_recording_button));
        this.offlineView = ((TextView) finder.a(R.id.offlineText));
        this.panTiltView = finder.a(R.id.panTiltCircle);
        this.ptzUpView = finder.a(R.id.panUp);
        this.ptzDownView = finder.a(R.id.panDown);
        this.ptzRightView = finder.a(R.id.panRight);
        this.ptzLeftView = finder.a(R.id.panLeft);
        this.overlayContainer = ((ViewGroup) finder.a(R.id.help_overlay));
        View view_help_button = finder.a(R.id.help_button);
        // Both record containers and the help overlay are null-checked before taking a listener;
        // the help button is looked up only for its listener.
        if (recordButtonContainer != null) {
            recordButtonContainer.setOnClickListener(new DeviceStartRecordingClickListener(this));
        }
        if (recordStopContainer != null) {
            recordStopContainer.setOnClickListener(new DeviceStopRecordingClickListener(this));
        }
        if (view_help_button != null) {
            view_help_button.setOnClickListener(new DeviceHelpClickListener(this));
        }
        if (overlayContainer != null) {
            overlayContainer.setOnClickListener(new DeviceHelpOverlayClickListener(this));
        }
        // initView() runs last so it sees all bound views and listeners.
        initView();
    }

    @Override
    public void updateFeatures(Set<DeviceVideoActivity.Feature> features) {
        // The base body is not called here; DeviceFeaturesUpdateTask receives the features and is
        // left to reach it.
        g.a.a.b_2.a(new DeviceFeaturesUpdateTask(this, "", 0L, "", features));
    }

    @Override
    public void showRecordingState(boolean recording) {
        // recording is captured in the runnable, so the value at call time is the one carried on.
        g.a.a.d_2.a("", new DeviceRecordingStateRunnable(this, recording), 0L);
    }

    @Override
    public void loadDevice() {
        g.a.a.b_2.a(new DeviceLoadTask(this, "", 0L, ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection and super.onCreate run with injectionHelper swapped in; the previous value is
        // put back afterwards.
        g.a.a.b.c_2 previousInjectionHelper = g.a.a.b.c_2.a(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousInjectionHelper);
        setContentView(R.layout.activity_device);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.device_menu, menu);
        // The menu is inflated first; the value from super decides whether it is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each matched id returns true at once so super never sees it; unmatched ids fall through
        // to super.
        if (id == android.R.id.home) {
            closeActivity();
            return true;
        } else {
            if (id == R.id.menu_item_details) {
                openDetails();
                return true;
            } else {
                if (id == R.id.menu_item_attributes_history) {
                    openHistory();
                    return true;
                } else {
                    if (id == R.id.menu_item_motion_detection) {
                        openMotionConfig();
                        return true;
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        // super.setContentView must come first, or findViewById would find nothing.
        super.setContentView(layoutResID);
        injectionHelper.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.a((g.a.a.b.a_2) this);
    }

    @Override
    public void showOffline() {
        // Like showVideo and showRecordingState, this display change goes through a runnable
        // instead of calling the base method here.
        g.a.a.d_2.a("", new DeviceOfflineRunnable(this), 0L);
    }

    @Override
    public void showVideo() {
        g.a.a.d_2.a("", new DeviceVideoRunnable(this), 0L);
    }

    @Override
    public void startRecording() {
        // Start and stop recording each get their own task rather than calling the base method
        // here.
        g.a.a.b_2.a(new DeviceStartRecordingTask(this, "", 0L, ""));
    }

    @Override
    public void stopRecording() {
        g.a.a.b_2.a(new DeviceStopRecordingTask(this, "", 0L, ""));
    }

    public static class IntentBuilder
        extends g.a.a.a.a_2<DeviceActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, DeviceActivity_.class);
        }

        @Override
        public g.a.a.a.f_2 b(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) a), b, requestCode, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new g.a.a.a.f_2(a);
        }

    }

    /**
     * Private bridge for the static callSuper helpers; calling showVideo from outside would hit
     * the override and hand off another runnable.
     */
    private void superShowVideo() {
        super.showVideo();
    }

    private void superUpdateFeatures(Set<DeviceVideoActivity.Feature> features) {
        super.updateFeatures(features);
    }

    private void superShowRecordingState(boolean recording) {
        super.showRecordingState(recording);
    }

    private void superShowOffline() {
        super.showOffline();
    }

    private void superLoadDevice() {
        super.loadDevice();
    }

    private void superStartRecording() {
        super.startRecording();
    }

    private void superStopRecording() {
        super.stopRecording();
    }

}
