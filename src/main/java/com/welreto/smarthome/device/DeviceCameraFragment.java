/*
 * Concrete camera fragment that binds CameraStreamFragment to its layout and services through the
 * AndroidAnnotations runtime classes. onCreate installs a view-change notifier, injects the toast
 * helper, settings and stream service, and then restores the previous notifier. Once the view
 * exists, onViewChanged looks up the controls and calls loadDevice. Stream, zoom and PTZ requests
 * are overridden to run on the background executor, and loading or error views on the UI thread.
 * Each goes through a task or runnable that calls back into the superclass via the static
 * callSuper bridges.
 */
package com.welreto.smarthome.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.SharedClientSettings;

import java.util.Set;

public final class DeviceCameraFragment extends CameraStreamFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Root of the inflated layout that internalFindViewById searches; it is null before
     * onCreateView and after onDestroyView.
     */
    private View rootView;
    /**
     * Collects the listener that init registers, so this fragment alone is told when its own view
     * is created.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void init(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has already swapped to this
        // fragment's own notifier before calling init.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        toastHelper = AppToastHelper.create(getActivity());
        session = SharedClientSettings.getInstance(getActivity());
        streamService = DeviceRestServiceWrapper_.getInstance_(getActivity());
    }

    // Entry points used by the task and runnable classes to reach the superclass implementations.
    static void callSuperShowLoading(DeviceCameraFragment fragment) {
        fragment.super$showLoading();
    }

    static void callSuperSendZoom(DeviceCameraFragment fragment, ZoomDirection direction) {
        fragment.super$sendZoom(direction);
    }

    static void callSuperSendPtzMove(DeviceCameraFragment fragment, Set panDirs) {
        fragment.super$sendPtzMove(panDirs);
    }

    static void callSuperHideLoading(DeviceCameraFragment fragment) {
        fragment.super$hideLoading();
    }

    static void callSuperShowErrorView(DeviceCameraFragment fragment) {
        fragment.super$showErrorView();
    }

    static void callSuperHideErrorView(DeviceCameraFragment fragment) {
        fragment.super$hideErrorView();
    }

    static void callSuperFetchStream(DeviceCameraFragment fragment) {
        fragment.super$fetchStream();
    }

    /**
     * Returns a builder that gathers fragment arguments and yields a new fragment from build.
     */
    public static DeviceCameraFragment.Builder builder() {
        return new DeviceCameraFragment.Builder();
    }

    public static DeviceCameraFragment.Builder createFactory() {
        return builder();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = rootView;
        // Yields null while no view exists, so a lookup made after onDestroyView leaves the field
        // null.
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public void sendZoom(ZoomDirection direction) {
        // The zoom runs on the background executor under serial "sendZoomRequest", so zoom
        // requests execute one after another instead of overlapping.
        org.androidannotations.api.BackgroundExecutor.execute(new ZoomStreamTaskFailSafe(this, "", 0L, "sendZoomRequest", direction));
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Each view is looked up by id and cast. A missing id leaves its field null, and only
        // placeholderView is null-checked below.
        surfaceView = (SurfaceView) hasViews.internalFindViewById(R.id.videoSurface);
        rootLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.deviceCameraVideoContainer);
        loadingView = hasViews.internalFindViewById(R.id.videoLoadingProgressBar);
        panTiltControls = hasViews.internalFindViewById(R.id.panTiltShape);
        zoomControls = hasViews.internalFindViewById(R.id.zoomShape);
        upButton = hasViews.internalFindViewById(R.id.panUp);
        downButton = hasViews.internalFindViewById(R.id.panDown);
        rightButton = hasViews.internalFindViewById(R.id.panRight);
        leftButton = hasViews.internalFindViewById(R.id.panLeft);
        zoomInButton = hasViews.internalFindViewById(R.id.zoomIn);
        zoomOutButton = hasViews.internalFindViewById(R.id.zoomOut);
        placeholderView = hasViews.internalFindViewById(R.id.errorIndicator);
        videoContainer = (FrameLayout) hasViews.internalFindViewById(R.id.videoSurfaceContainer);
        View view = placeholderView;
        if (view != null) {
            view.setOnClickListener(new StreamControlClickListener(this));
        }
        // loadDevice is called only after every view field has been bound, so whatever it starts
        // can use them.
        loadDevice();
    }

    @Override
    public void sendPtzMove(Set<PanDirection> panDirs) {
        // PTZ moves use their own serial, "sendPtzRequest", so they queue one after another, apart
        // from the zoom queue.
        org.androidannotations.api.BackgroundExecutor.execute(new PtzMoveTask(this, "", 0L, "sendPtzRequest", panDirs));
    }

    @Override
    public void hideLoading() {
        // Posted to the UI thread with no delay, because view changes must happen there whichever
        // thread calls this.
        org.androidannotations.api.UiThreadExecutor.runTask("", new CameraFragmentHideLoadingRunnable(this), 0L);
    }

    @Override
    public void hideErrorView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new HideErrorRunnable(this), 0L);
    }

    @Override
    public void fetchStream() {
        org.androidannotations.api.BackgroundExecutor.execute(new FetchStreamTask(this, "", 0L, ""));
    }

    @Override
    public void showLoading() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new CameraFragmentShowLoadingRunnable(this), 0L);
    }

    @Override
    public void showErrorView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new ShowErrorRunnable(this), 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes init register with it. Restoring the previous
        // notifier afterwards keeps other components' registrations from landing here.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass wins. Otherwise the camera layout is inflated without
        // attaching it to the container, which the framework does itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_device_camera, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference once the view is gone keeps the fragment from holding a
        // dead hierarchy, and internalFindViewById then returns null.
        rootView = null;
        surfaceView = null;
        rootLayout = null;
        loadingView = null;
        panTiltControls = null;
        zoomControls = null;
        upButton = null;
        downButton = null;
        rightButton = null;
        leftButton = null;
        zoomInButton = null;
        zoomOutButton = null;
        placeholderView = null;
        videoContainer = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the views and loads the device, after the superclass
        // has handled the new view.
        onViewChangedNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * build creates the fragment with the collected arguments and returns it typed as
     * CameraStreamFragment.
     */
    public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<DeviceCameraFragment.Builder, CameraStreamFragment> {
        public CameraStreamFragment build() {
            DeviceCameraFragment fragment = new DeviceCameraFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * The private super$ methods let the static callSuper bridges reach the superclass versions
     * that the overrides above replace with executor dispatch. A task calling the public method
     * instead would just queue itself again, endlessly.
     */
    private void super$showLoading() {
        super.showLoading();
    }

    private void super$sendZoom(ZoomDirection direction) {
        super.sendZoom(direction);
    }

    private void super$sendPtzMove(Set panDirs) {
        super.sendPtzMove(panDirs);
    }

    private void super$hideLoading() {
        super.hideLoading();
    }

    private void super$showErrorView() {
        super.showErrorView();
    }

    private void super$hideErrorView() {
        super.hideErrorView();
    }

    private void super$fetchStream() {
        super.fetchStream();
    }
}
