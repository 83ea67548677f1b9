/*
 * Wires a PlaybackFragment. onCreate fills the helper and service fields while the fragment's own
 * notifier is current. onCreateView keeps the root view, inflating fragment_device_playback when
 * the parent returns none. onViewCreated then fires the notifier, whose listener binds the video,
 * timeline and label views, attaches two click listeners and calls initView. Overridden actions
 * are handed to task and runnable classes, and the callSuper and package-level helpers reach the
 * inherited versions. onDestroyView clears the root and every bound view.
 */
package com.welreto.smarthome.device;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DevicePlaybackRestServiceWrapper_;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.cloudfiles.SharedStreamController;

import java.util.Date;

/**
 * Playback fragment whose view lookups go through rootView. UI changes are queued through
 * org.androidannotations.api.UiThreadExecutor.runTask with a delay of 0; loading, seeking and stream requests go through org.androidannotations.api.BackgroundExecutor.execute.
 */
public final class PlaybackFragment_ extends PlaybackFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Root returned by onCreateView; internalFindViewById searches only under it. It is null
     * before onCreateView and after onDestroyView.
     */
    private View rootView;
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Each call returns a new builder; build puts its collected arguments on a new
     * PlaybackFragment_.
     */
    public static DevicePlaybackFragmentBuilder configureTimeRange() {
        return new DevicePlaybackFragmentBuilder();
    }

    public static DevicePlaybackFragmentBuilder createBuilder() {
        return configureTimeRange();
    }

    public static class DevicePlaybackFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<DevicePlaybackFragmentBuilder, PlaybackFragment> {

        @Override
        public PlaybackFragment build() {
            PlaybackFragment_ o = new PlaybackFragment_();
            o.setArguments(args);
            return o;
        }

    }

    /**
     * Runs from onCreate, when the fragment is already attached, so getActivity() supplies the
     * context for every helper and service lookup.
     */
    private void initServices(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        toastHelper = AppToastHelper.create(getActivity());
        session = SharedClientSettings.getInstance(getActivity());
        streamController = SharedStreamController.getInstance(getActivity());
        deviceService = DeviceRestServiceWrapper_.getInstance_(getActivity());
        playbackService = DevicePlaybackRestServiceWrapper_.getInstance_(getActivity());
    }

    @Override public <T extends View> T internalFindViewById(int id) {
        View view = rootView;
        // With no view yet, or after it is destroyed, lookups return null instead of throwing. The
        // unchecked cast means a wrong target type fails only at the caller's assignment.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }
    @Override
    public void loadIntervals() {
        org.androidannotations.api.BackgroundExecutor.execute(new ReconnectTask(this, "", 0L, ""));
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews receiver) {
        surfaceView = (SurfaceView) receiver.internalFindViewById(R.id.videoSurface);
        playerLayout = (RelativeLayout) receiver.internalFindViewById(R.id.deviceCameraVideoContainer);
        loadingView = receiver.internalFindViewById(R.id.videoLoadingProgressBar);
        noDataView = receiver.internalFindViewById(R.id.errorIndicator);
        timeline = (RecyclerView) receiver.internalFindViewById(R.id.devicePlaybackTimeline);
        placeholderView = receiver.internalFindViewById(R.id.noFilesToPlayback);
        dateText = (TextView) receiver.internalFindViewById(R.id.selectedDateLabel);
        videoContainer = (FrameLayout) receiver.internalFindViewById(R.id.videoSurfaceContainer);
        // The speed-up button is looked up only to receive its click listener and is not kept in a
        // field; a listener is attached only when its view exists.
        View viewById = receiver.internalFindViewById(R.id.playbackSpeedUpButton);
        if (viewById != null) {
            viewById.setOnClickListener(new ActionClickListener(this));
        }
        if (noDataView != null) {
            noDataView.setOnClickListener(new SecondActionClickListener(this));
        }
        // initView runs last, after every field above has been bound.
        initView();
    }

    @Override
    public void seekTo(Date dateTime) {
        // The target time travels to SeekTask along with the empty strings and 0L.
        org.androidannotations.api.BackgroundExecutor.execute(new SeekTask(this, "", 0L, "", dateTime));
    }

    @Override public void scrollToTime(Date dateTime) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new TimeUpdateRunnable(this, dateTime), 0L);
    }

    @Override
    public void hideNoDataView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new PlaybackHideNoDataViewRunnable(this), 0L);
    }

    @Override
    public void hideLoading() {
        // Unlike the other UI methods, this one uses an inner Runnable that reaches the inherited
        // method through PlaybackFragment_.super, so it needs no callSuper helper.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlaybackFragment_.super.hideLoading();
            }
        }, 0L);
    }

    @Override
    public void requestStream() {
        org.androidannotations.api.BackgroundExecutor.execute(new RefreshTask(this, "", 0L, ""));
    }

    @Override
    public void showNoDataView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new PlaybackShowNoDataViewRunnable(this), 0L);
    }

    @Override
    public void showLoading() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new PlaybackShowLoadingRunnable(this), 0L);
    }

    @Override
    public void showPlaceholder() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new PlaybackShowPlaceholderRunnable(this), 0L);
    }

    @Override
    public void refreshAdapter() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new PlaybackRefreshAdapterRunnable(this), 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // injector is current only while initServices registers the fragment and super.onCreate
        // runs; the displaced notifier is then restored.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass is kept as it is; only null leads to inflating the
        // layout, with attachToRoot false because the fragment manager adds the view to the
        // container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_device_playback, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // After super.onDestroyView the root and every bound view are cleared, so the fragment
        // holds no views between view lifecycles; the next onCreateView and onViewCreated bind
        // them again.
        super.onDestroyView();
        rootView = null;
        surfaceView = null;
        playerLayout = null;
        loadingView = null;
        noDataView = null;
        timeline = null;
        placeholderView = null;
        dateText = null;
        videoContainer = null;
    }

    @Override
    public void onActionClick() {
        org.androidannotations.api.BackgroundExecutor.execute(new SpeedTask(this, "", 0L, ""));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying here, once the root exists, is what binds the view fields; the listener was
        // registered during onCreate.
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    // Entry points used by the task and runnable classes to reach the superclass implementations.
    static void callSuperShowPlaceholder(PlaybackFragment_ fragment) {
        fragment.super$showPlaceholder();
    }

    static void callSuperScrollToTime(PlaybackFragment_ fragment, Date dateTime) {
        fragment.super$scrollToTime(dateTime);
    }

    static void callSuperRefreshAdapter(PlaybackFragment_ fragment) {
        fragment.super$refreshAdapter();
    }

    static void callSuperShowNoDataView(PlaybackFragment_ fragment) {
        fragment.super$showNoDataView();
    }

    static void callSuperHideNoDataView(PlaybackFragment_ fragment) {
        fragment.super$hideNoDataView();
    }

    static void callSuperShowLoading(PlaybackFragment_ fragment) {
        fragment.super$showLoading();
    }

    /**
     * connectPlayback, seekPlayback, refresh and changeSpeed run the inherited loadIntervals,
     * seekTo, requestStream and onActionClick, which this class overrides to queue background
     * tasks.
     */
    void connectPlayback() {
        super.loadIntervals();
    }

    void seekPlayback(Date dateTime) {
        super.seekTo(dateTime);
    }

    void refresh() {
        super.requestStream();
    }

    void changeSpeed() {
        super.onActionClick();
    }

    /**
     * These private bridges let the static callSuper methods reach the inherited implementations,
     * since super cannot be used from a static context.
     */
    private void super$showPlaceholder() {
        super.showPlaceholder();
    }

    private void super$scrollToTime(Date dateTime) {
        super.scrollToTime(dateTime);
    }

    private void super$refreshAdapter() {
        super.refreshAdapter();
    }

    private void super$showNoDataView() {
        super.showNoDataView();
    }

    private void super$hideNoDataView() {
        super.hideNoDataView();
    }

    private void super$showLoading() {
        super.showLoading();
    }
}
