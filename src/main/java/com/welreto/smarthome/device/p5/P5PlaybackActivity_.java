/*
 * Extends P5PlaybackVideoActivity by supplying its progress helper and device client before the
 * base onCreate, binding the video views and seek bar when a layout is set, and then calling
 * setupPlayback. The overrides of showProgress, hideProgress and loadPlaybackInfo do not run the
 * base bodies directly; each hands a task object to an executor. The package-level callSuper
 * methods give those task classes a way to reach the private super-calling methods. The Up button
 * in the action bar closes the activity through closeActivity.
 */
package com.welreto.smarthome.device.p5;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ProgressOverlayHelper_;
import com.welreto.smarthome.common.SharedCameraSession_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of P5PlaybackVideoActivity. It injects helpers and binds views. It routes showProgress and
 * hideProgress to the UI thread and loadPlaybackInfo to a background thread.
 */
public final class P5PlaybackActivity_
    extends P5PlaybackVideoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previou = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previou);
        setContentView(R.layout.activity_p5_playback);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before super.onCreate runs, so the base onCreate can already use progressDialog
        // and deviceClient.
        progressDialog = ProgressOverlayHelper_.create(this);
        deviceClient = SharedCameraSession_.getInstance(this);

    }

    // Let the posted tasks reach the base class implementations.
    static void callSuperShowProgress(P5PlaybackActivity_ activity) {
        activity.superShowProgress();
    }

    static void callSuperHideProgress(P5PlaybackActivity_ activity) {
        activity.superHideProgress();
    }

    static void callSuperLoadPlaybackInfo(P5PlaybackActivity_ activity) {
        activity.superLoadPlaybackInfo();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                closeActivity();
                // Returning true consumes the Up press so the framework does no further handling;
                // other items go to the base class.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        surfaceView = ((SurfaceView) finder.internalFindViewById(R.id.videoSurface));
        progressView = finder.internalFindViewById(R.id.videoLoadingProgressBar);
        overlayView = finder.internalFindViewById(R.id.errorIndicator);
        videoContainer = ((RelativeLayout) finder.internalFindViewById(R.id.deviceCameraVideoContainer));
        videoFrame = ((FrameLayout) finder.internalFindViewById(R.id.videoSurfaceContainer));
        seekBar = ((SeekBar) finder.internalFindViewById(R.id.playbackSeekBar));

        // setupPlayback runs only after all six fields are assigned, and it runs again on each
        // later setContentView call.
        setupPlayback();
    }

    @Override
    public void hideProgress() {
        // The work is handed to UiThreadExecutor for the main thread with zero delay instead of
        // running inside this call, so hideProgress can be called from any thread.
        UiThreadExecutor.runTask("", new PlaybackRefreshRunnable(this), 0);
    }

    @Override
    public void showProgress() {
        UiThreadExecutor.runTask("", new PlaybackUpdateRunnable(this), 0);
    }

    @Override
    public void loadPlaybackInfo() {
        // Returns at once; the task runs on a BackgroundExecutor thread, so anything it reaches
        // that touches views has to go back to the main thread.
        BackgroundExecutor.execute(new PlaybackRetryTask(this, "", 0, ""));
    }

    public static P5PlaybackActivity_.PlaybackIntentBuilder newIntentBuilder(Context context) {
        return(new P5PlaybackActivity_.PlaybackIntentBuilder(context));
    }

    public static class PlaybackIntentBuilder
            extends ActivityIntentBuilder<P5PlaybackActivity_.PlaybackIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public PlaybackIntentBuilder(Context context) {
            super(context, P5PlaybackActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                // This is the only path that passes no lastOptions to the start call.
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
            return (new PostActivityStarter(context));
        }

    }

    private void superShowProgress() {
        // Calls the base showProgress directly; calling this.showProgress here would post another
        // task instead of doing the work. Because this method is private, the static
        // callSuperShowProgress is the route for other classes in the package.
        super.showProgress();
    }

    private void superHideProgress() {
        super.hideProgress();
    }

    private void superLoadPlaybackInfo() {
        super.loadPlaybackInfo();
    }

}
