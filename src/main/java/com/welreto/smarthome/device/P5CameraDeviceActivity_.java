/*
 * Drives the camera device screen on top of CameraDeviceActivity by wiring helpers, views, the
 * options menu and threads. onCreate installs this instance's OnViewChangedNotifier so that init_
 * can register the activity and fetch the device service, cache, camera session and settings; it
 * restores the previous notifier after super.onCreate and then sets the layout. Through
 * notifyViewChanged, setting the layout calls onViewChanged, which binds the video views and
 * control buttons and then calls setupVideoView(). Seven UI methods, from hideControls to
 * showSaved, are posted to the UI thread, and saveSnapshot runs on BackgroundExecutor; each task
 * reaches the superclass version through a static callSuper helper and a private bridge.
 * IntentBuilder starts the screen from a Context or a support fragment and carries the device id
 * and name as extras.
 */
package com.welreto.smarthome.device;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedCameraSession_;
import com.welreto.smarthome.common.SharedClientSettings_;
import com.welreto.smarthome.devicestore.UserDataRepository_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class P5CameraDeviceActivity_
    extends CameraDeviceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the registration in init_ targets it because onCreate makes it
     * current first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, kept so it can be restored once
        // the superclass onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fetches the helpers before super.onCreate so that they are assigned by the time the
        // superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so that registrations made by other screens are not
        // attached to this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields such as surfaceView and recordButton stay null until this call triggers
        // onViewChanged.
        setContentView(R.layout.activity_p5_camera_device);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is attached, so the lookups in onViewChanged find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for ids not present in the inflated layout; onViewChanged guards each
        // listener setup against that.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout gives the id a view of a different
        // type. loadingView and errorView keep the plain View type, so they need no cast.
        surfaceView = ((SurfaceView) hasViews.internalFindViewById(R.id.videoSurface));
        loadingView = hasViews.internalFindViewById(R.id.videoLoadingProgressBar);
        errorView = hasViews.internalFindViewById(R.id.errorIndicator);
        recordButton = ((ImageView) hasViews.internalFindViewById(R.id.videoRecordButton));
        snapshotButton = ((ImageView) hasViews.internalFindViewById(R.id.snapshotButton));
        microphoneIcon = ((ImageView) hasViews.internalFindViewById(R.id.talkButton));
        speakerIcon = ((ImageView) hasViews.internalFindViewById(R.id.speakerButton));
        playerLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.deviceCameraVideoContainer));
        batteryIcon = ((ImageView) hasViews.internalFindViewById(R.id.batteryIndicator));
        batteryWarning = ((ImageView) hasViews.internalFindViewById(R.id.batteryChargingIndicator));
        wifiIcon = ((ImageView) hasViews.internalFindViewById(R.id.wifiIndicator));
        videoContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.videoSurfaceContainer));
        // The locals copy the fields once, so each null check and its setOnClickListener call read
        // the same reference.
        View view_errorIndicator = errorView;
        ImageView view_videoRecordButton = recordButton;
        ImageView view_snapshotButton = snapshotButton;
        ImageView view_talkButton = microphoneIcon;
        ImageView view_speakerButton = speakerIcon;
        // A listener is attached only where the layout has the view; a missing view is skipped
        // without error.
        if (view_errorIndicator!= null) {
            view_errorIndicator.setOnClickListener(new ErrorIndicatorClickListener(this));
        }
        if (view_videoRecordButton!= null) {
            view_videoRecordButton.setOnClickListener(new VideoRecordClickListener(this));
        }
        if (view_snapshotButton!= null) {
            view_snapshotButton.setOnClickListener(new CameraSnapshotClickListener(this));
        }
        if (view_talkButton!= null) {
            view_talkButton.setOnClickListener(new TalkClickListener(this));
        }
        if (view_speakerButton!= null) {
            view_speakerButton.setOnClickListener(new SpeakerClickListener(this));
        }
        // Runs last, so the video setup can use surfaceView, videoContainer and the other fields
        // bound just above.
        setupVideoView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the device menu first, so the menu passed to setupMenu already holds its items.
        this.getMenuInflater().inflate(R.menu.device_menu, menu);
        setupMenu(menu);
        setupMenu(menu);
        // The superclass result decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Six ids are handled, and each consumes the event by returning true; any other item goes
        // to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_item_settings:
                openSettings();
                return true;
            case R.id.menu_item_attributes_history:
                openAttributesHistory();
                return true;
            case R.id.menu_item_playback:
                openPlayback();
                return true;
            case (R.id.menu_item_cloning):
                openCloning();
                return true;
            case (R.id.menu_item_edit):
                openDetails();
                return true;
            // The toolbar home button is routed to onCloseClicked and consumed here, so it never
            // reaches the superclass handling.
            case android.R.id.home:
                onCloseClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static P5CameraDeviceActivity_.IntentBuilder intentBuilder(Context context) {
        return new P5CameraDeviceActivity_.IntentBuilder(context);
    }

    /**
     * Same as intentBuilder for a Context; the two fragment overloads below start the screen from
     * a support fragment instead.
     */
    public static P5CameraDeviceActivity_.IntentBuilder intent(Context context) {
        return new P5CameraDeviceActivity_.IntentBuilder(context);
    }

    public static P5CameraDeviceActivity_.IntentBuilder intentBuilderForFragment(android.support.v4.app.Fragment supportFragment) {
        return new P5CameraDeviceActivity_.IntentBuilder(supportFragment);
    }

    public static P5CameraDeviceActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new P5CameraDeviceActivity_.IntentBuilder(supportFragment);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        deviceCache = UserDataRepository_.getInstance_(this);
        session = SharedCameraSession_.getInstance_(this);
        settings = SharedClientSettings_.getInstance_(this);
    }

    @Override
    public void hideControls() {
        // UiThreadExecutor.runTask posts to the main thread's handler with zero delay, so the
        // caller returns before the controls change. The other UI overrides below follow the same
        // pattern.
        UiThreadExecutor.runTask("", new HideControlsRunnable(this), 0L);
    }

    @Override
    public void hideLoading() {
        UiThreadExecutor.runTask("", new HideLoadingRunnable(this), 0L);
    }

    @Override
    public void onLoadStart() {
        UiThreadExecutor.runTask("", new LoadStartRunnable(this), 0L);
    }

    @Override
    public void showLoading() {
        UiThreadExecutor.runTask("", new ShowLoadingRunnable(this), 0L);
    }

    @Override
    public void updateBatteryIcon() {
        UiThreadExecutor.runTask("", new UpdateBatteryIconRunnable(this), 0L);
    }

    @Override
    public void updateWifiIcon() {
        UiThreadExecutor.runTask("", new UpdateWifiIconRunnable(this), 0L);
    }

    @Override
    public void showSaved(int message) {
        // The message argument is captured in the runnable, so it is still available when the
        // posted task runs.
        UiThreadExecutor.runTask("", new SavedToastRunnable(this, message), 0L);
    }

    // Writing the file runs on a background thread.
    @Override
    public void saveSnapshot(Bitmap picture) {
        // Returns before the snapshot is written; the task keeps the Bitmap reference until it
        // runs.
        BackgroundExecutor.execute(new SnapshotSaveTask(this, "", 0L, "", picture));
    }

    // Lets the UI thread tasks run the superclass implementations.
    static void callSuperUpdateWifiIcon(P5CameraDeviceActivity_ activity) {
        activity.superUpdateWifiIcon();
    }

    static void callSuperShowLoading(P5CameraDeviceActivity_ activity) {
        activity.superShowLoading();
    }

    static void callSuperOnLoadStart(P5CameraDeviceActivity_ activity) {
        activity.superOnLoadStart();
    }

    static void callSuperUpdateBatteryIcon(P5CameraDeviceActivity_ activity) {
        activity.superUpdateBatteryIcon();
    }

    static void callSuperHideControls(P5CameraDeviceActivity_ activity) {
        activity.superHideControls();
    }

    static void callSuperHideLoading(P5CameraDeviceActivity_ activity) {
        activity.superHideLoading();
    }

    static void callSuperShowSaved(P5CameraDeviceActivity_ activity, int message) {
        activity.superShowSaved(message);
    }

    static void callSuperSaveSnapshot(P5CameraDeviceActivity_ activity, Bitmap picture) {
        // Carries the Bitmap through to the superclass saveSnapshot, which the background task
        // invokes.
        activity.superSaveSnapshot(picture);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<P5CameraDeviceActivity_.IntentBuilder>
    {

        /**
         * Only the support-fragment constructor sets supportFragment; no constructor here sets
         * fragment.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, P5CameraDeviceActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            // Uses the fragment's host activity as the context and remembers the fragment, so
            // startForResult starts through it and the result returns to that fragment.
            super(supportFragment.getActivity(), P5CameraDeviceActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Read by DeviceBaseActivity.loadDevice, which then loads the device from the cache.
         */
        public P5CameraDeviceActivity_.IntentBuilder loadDeviceId(long loadDeviceId) {
            return super.extra("loadDeviceId", loadDeviceId);
        }

        public P5CameraDeviceActivity_.IntentBuilder loadDeviceName(String loadDeviceName) {
            // Stored under the "loadDeviceName" key alongside the id extra.
            return super.extra("loadDeviceName", loadDeviceName);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order: support fragment, framework fragment, Activity context via ActivityCompat,
            // then a plain Context. The support-fragment path drops lastOptions, and the last path
            // drops requestCode, so no result is delivered there.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain further calls after the start.
            return new PostActivityStarter(context);
        }

    }

    private void superUpdateWifiIcon() {
        // The bridges call the superclass directly; calling updateWifiIcon here would hit the
        // override and post another task without end.
        super.updateWifiIcon();
    }

    private void superShowLoading() {
        super.showLoading();
    }

    private void superOnLoadStart() {
        super.onLoadStart();
    }

    private void superUpdateBatteryIcon() {
        super.updateBatteryIcon();
    }

    private void superHideControls() {
        super.hideControls();
    }

    private void superHideLoading() {
        super.hideLoading();
    }

    private void superShowSaved(int message) {
        super.showSaved(message);
    }

    private void superSaveSnapshot(Bitmap picture) {
        // Same bridge for saveSnapshot; calling the override instead would schedule another
        // background task rather than save.
        super.saveSnapshot(picture);
    }

}
