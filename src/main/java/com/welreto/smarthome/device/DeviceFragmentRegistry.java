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
import com.welreto.smarthome.stream.StreamController;

import java.util.Date;

/**
 * Playback fragment whose view lookups go through rootView. UI changes are queued through
 * g.a.a.d_2.a with a delay of 0; loading, seeking and stream requests go through g.a.a.b_2.a.
 */
public final class DeviceFragmentRegistry extends PlaybackFragment implements g.a.a.b.a_2, g.a.a.b.b_2 {

    private View rootView;
    private final g.a.a.b.c_2 injector = new g.a.a.b.c_2();

    public static DevicePlaybackFragmentBuilder configureTimeRange() {
        return new DevicePlaybackFragmentBuilder();
    }

    public static class DevicePlaybackFragmentBuilder extends g.a.a.a.d_2<DevicePlaybackFragmentBuilder, PlaybackFragment> {

        @Override
        public PlaybackFragment a() {
            DeviceFragmentRegistry o = new DeviceFragmentRegistry();
            o.setArguments(a);
            return o;
        }

    }

    private void initServices(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        helper = AppToastHelper.create(getActivity());
        progressHelper = SharedClientSettings.getInstance(getActivity());
        streamController = StreamController.getInstance(getActivity());
        deviceService = DeviceRestServiceWrapper_.getInstance_(getActivity());
        playbackService = DevicePlaybackRestServiceWrapper_.getInstance_(getActivity());
    }

    /**
     * Returns null before onCreateView and after onDestroyView, so callers must null-check. The
     * unchecked cast throws ClassCastException at the caller if T does not match the view.
     */
    @Override public <T extends View> T a(int id) {
        View view = rootView;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }
    @Override
    public void loadIntervals() {
        g.a.a.b_2.a(new ReconnectTask(this, "", 0L, ""));
    }

    /**
     * Listeners are attached only to views found in the current layout. initView runs last, after
     * every field is assigned.
     */
    @Override
    public void a(g.a.a.b.a_2 receiver) {
        surfaceView = (SurfaceView) receiver.a(R.id.videoSurface);
        playerLayout = (RelativeLayout) receiver.a(R.id.deviceCameraVideoContainer);
        loadingView = receiver.a(R.id.videoLoadingProgressBar);
        noDataView = receiver.a(R.id.errorIndicator);
        timeline = (RecyclerView) receiver.a(R.id.devicePlaybackTimeline);
        placeholderView = receiver.a(R.id.noFilesToPlayback);
        dateText = (TextView) receiver.a(R.id.selectedDateLabel);
        videoContainer = (FrameLayout) receiver.a(R.id.videoSurfaceContainer);
        View viewById = receiver.a(R.id.playbackSpeedUpButton);
        if (viewById != null) {
            viewById.setOnClickListener(new ActionClickListener(this));
        }
        if (noDataView != null) {
            noDataView.setOnClickListener(new SecondActionClickListener(this));
        }
        initView();
    }

    @Override
    public void seekTo(Date dateTime) {
        g.a.a.b_2.a(new SeekTask(this, "", 0L, "", dateTime));
    }

    @Override public void scrollToTime(Date dateTime) {
        g.a.a.d_2.a("", new TimeUpdateRunnable(this, dateTime), 0L);
    }

    @Override
    public void hideNoDataView() {
        g.a.a.d_2.a("", new ClearRunnable(this), 0L);
    }

    @Override
    public void hideLoading() {
        // The anonymous class calls the superclass hideLoading. Calling this override would queue
        // another Runnable every time and never hide anything.
        g.a.a.d_2.a("", new Runnable() {
            @Override
            public void run() {
                DeviceFragmentRegistry.super.hideLoading();
            }
        }, 0L);
    }

    @Override
    public void requestStream() {
        g.a.a.b_2.a(new RefreshTask(this, "", 0L, ""));
    }

    @Override
    public void showNoDataView() {
        g.a.a.d_2.a("", new ReloadRunnable(this), 0L);
    }

    @Override
    public void showLoading() {
        g.a.a.d_2.a("", new ResetRunnable(this), 0L);
    }

    @Override
    public void showPlaceholder() {
        g.a.a.d_2.a("", new OwnerRefreshRunnable(this), 0L);
    }

    @Override
    public void refreshAdapter() {
        g.a.a.d_2.a("", new PurgeRunnable(this), 0L);
    }

    /**
     * initServices must run before super.onCreate so the services exist when the parent class
     * starts. The value returned when installing injector is handed back afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        g.a.a.b.c_2 previousInjector = g.a.a.b.c_2.a(injector);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent layout wins. fragment_device_playback is inflated only when super returns
        // null, with attachToRoot false because the fragment manager adds the view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_device_playback, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // View references are cleared so the fragment does not keep the destroyed hierarchy. The
        // next onCreateView and onViewCreated assign them again.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so rootView is already set for lookups through a(int).
        injector.a((g.a.a.b.a_2) this);
    }
}
