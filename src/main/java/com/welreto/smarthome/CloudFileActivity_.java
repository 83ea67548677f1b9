/*
 * Subclass of CloudFilePlayerActivity that wires its services, helpers, views and menu, and moves
 * loading and deleting onto background threads and their completion callbacks onto the UI thread.
 * onCreate makes injectionHelper the current notifier while injectDependencies registers this
 * activity and the superclass onCreate runs, then restores the previous notifier. It then sets the
 * layout, and every setContentView overload notifies injectionHelper, which calls onViewChanged to
 * bind views, attach the download listener and call initialize. Each override hands its work to a
 * task object, and the static callSuper methods let those tasks run the superclass bodies through
 * the private super* bridges.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.welreto.server.api.mobile.cloud.service.interfaces.CloudRestServiceWrapper_;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.cloudfiles.FileDownloader_;
import com.welreto.smarthome.common.ProgressOverlayHelper_;
import com.welreto.smarthome.common.SharedClientSettings_;

public final class CloudFileActivity_ extends CloudFilePlayerActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Owned by this activity; it is the notifier the setContentView overloads fire, so
     * onViewChanged runs for this activity's own views.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injectionHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Runs while injectionHelper is the current notifier, so the registration on the next line
     * attaches this activity to it. savedInstanceState is not read.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // Each dependency comes from a getInstance_ factory given this activity as its context.
        this.deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        this.session = SharedClientSettings_.getInstance_(this);
        this.loadingIndicator = ProgressOverlayHelper_.getInstance_((Context) this);
        this.toastHelper = com.welreto.smarthome.common.AppToastHelper_.getInstance_(this);
        this.cloudService = CloudRestServiceWrapper_.getInstance_(this);
        this.streamController = FileDownloader_.getInstance_(this);
    }

    // Let the background and UI-thread tasks run the superclass implementations.
    static void callSuperOnFileDeleted(CloudFileActivity_ activity) {
        activity.superOnFileDeleted();
    }

    /**
     * fileId is passed through unchanged, so a null id reaches the superclass deleteFile as null.
     */
    static void callSuperDeleteFile(CloudFileActivity_ activity, Long fileId) {
        activity.superDeleteFile(fileId);
    }

    static void callSuperOnFileLoaded(CloudFileActivity_ activity) {
        activity.superOnFileLoaded();
    }

    static void callSuperLoadFile(CloudFileActivity_ activity) {
        activity.superLoadFile();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is cast to whatever T the caller expects, so an id bound to a different view
        // type fails with ClassCastException at the caller.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Lookups return null for ids missing from the current layout, and the fields are assigned
        // as found.
        this.seekBar = ((SeekBar) finder.internalFindViewById(R.id.videoProgressBar));
        this.playerContainer = finder.internalFindViewById(R.id.videoContainer);
        this.serialNumberLabel = ((TextView) finder.internalFindViewById(R.id.device_serial_number));
        this.surfaceView = ((SurfaceView) finder.internalFindViewById(R.id.videoSurface));
        this.toolbar = finder.internalFindViewById(R.id.device_elements_below_video);
        this.loadingView = finder.internalFindViewById(R.id.videoLoadingProgressBar);
        this.startRecordingLayout = ((ViewGroup) finder.internalFindViewById(R.id.start_recording_button));
        this.stopRecordingLayout = ((ViewGroup) finder.internalFindViewById(R.id.stop_recording_button));
        this.offlineLabel = ((TextView) finder.internalFindViewById(R.id.offlineText));
        this.ptzUpView = finder.internalFindViewById(R.id.panUp);
        this.ptzDownView = finder.internalFindViewById(R.id.panDown);
        this.ptzRightView = finder.internalFindViewById(R.id.panRight);
        this.ptzLeftView = finder.internalFindViewById(R.id.panLeft);
        this.elapsedTimeLabel = ((TextView) finder.internalFindViewById(R.id.positionText));
        this.durationLabel = ((TextView) finder.internalFindViewById(R.id.durationText));
        // The download button is not kept in a field; it only gets a CloudFileClickListener, and a
        // layout without it is skipped.
        View view_download_button = finder.internalFindViewById(R.id.download_button);
        if (view_download_button != null) {
            view_download_button.setOnClickListener(new CloudFileClickListener(this));
        }
        // initialize runs after every view field above is assigned, and again each time any
        // setContentView overload is called.
        initialize();
    }

    @Override
    public void deleteFile(Long fileId) {
        // The superclass body is not called here; CloudFileSyncTask receives fileId and is left
        // to reach it.
        org.androidannotations.api.BackgroundExecutor.execute(new CloudFileSyncTask(this, "", 0L, "", fileId));
    }

    @Override
    public void onFileLoaded() {
        // Same split for the loaded callback, which is handed to CloudFileRefreshRunnable instead
        // of running the superclass body here.
        org.androidannotations.api.UiThreadExecutor.runTask("", new CloudFileRefreshRunnable(this), 0L);
    }

    @Override
    public void loadFile() {
        // Returns at once; the download runs on BackgroundExecutor's pool and reaches the
        // superclass body through callSuperLoadFile.
        org.androidannotations.api.BackgroundExecutor.execute(new CloudFileDownloadTask(this, "", 0L, ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current. It is restored after
        // super.onCreate, and setContentView comes after the restore but still notifies
        // injectionHelper directly.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjectionHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
        setContentView(com.welreto.smarthome.R.layout.activity_cloud_file);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // cloud_file_menu is inflated first, then the superclass decides the return value.
        getMenuInflater().inflate(com.welreto.smarthome.R.menu.cloud_file_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen and the delete item calls showDeleteDialog; both report the item
        // as handled, and any other id goes to the superclass.
        if (id == android.R.id.home) {
            closeActivity();
            return true;
        } else {
            if (id == com.welreto.smarthome.R.id.menu_item_delete) {
                showDeleteDialog();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFileDeleted() {
        // Posts CloudFileDeletedRunnable to the UI thread with no delay; callSuperOnFileDeleted is
        // its path back to the superclass body.
        org.androidannotations.api.UiThreadExecutor.runTask("", new CloudFileDeletedRunnable(this), 0L);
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

    /**
     * The fragment must be attached, since its activity becomes the builder's context.
     */
    public static CloudFileActivity_.IntentBuilder fragmentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new CloudFileActivity_.IntentBuilder(supportFragment);
    }

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<CloudFileActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CloudFileActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Start order is the support fragment when set, then the framework fragment, then an
            // Activity context through ActivityCompat, and otherwise a plain startActivity that
            // delivers no result. This constructor always sets supportFragment, so the first
            // branch is taken; it does not pass lastOptions.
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
            // The starter wraps the same context, so a transition can be chained after the start.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

    /**
     * The four private bridges run the superclass bodies that the overrides above replace, and
     * each is called only from its matching static callSuper method.
     */
    private void superOnFileDeleted() {
        super.onFileDeleted();
    }

    private void superDeleteFile(Long fileId) {
        super.deleteFile(fileId);
    }

    private void superOnFileLoaded() {
        super.onFileLoaded();
    }

    private void superLoadFile() {
        super.loadFile();
    }

}
