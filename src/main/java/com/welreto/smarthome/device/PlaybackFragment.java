/*
 * Recorded-video player with a horizontal timeline where 100dp stands for one hour and the time
 * under the screen's centre is the playback position. surfaceCreated or onResume starts
 * loadIntervals, and the callbacks given to the playback service carry on from there. startPlayer
 * runs a PlaybackSocketReader thread and a VideoDecoder that draws onto the surface. When
 * scrolling stops, seekTo stops the decoder and sends a seek request; the speed button sends a
 * speed request. paused and started keep the load from running twice and block stream requests
 * while paused.
 */
package com.welreto.smarthome.device;

import android.content.res.Configuration;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.message.GetPlaybackRequestVO;
import com.welreto.server.api.mobile.device.message.PlaybackGetIntervalsRequestVO;
import com.welreto.server.api.mobile.device.message.PlaybackSeekRequestVO;
import com.welreto.server.api.mobile.device.message.PlaybackSpeedControlRequestVO;
import com.welreto.server.api.mobile.device.service.interfaces.DevicePlaybackRestServiceWrapper;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceStreamQuality;
import com.welreto.server.api.mobile.device.shared.DeviceStreamVO;
import com.welreto.server.api.mobile.device.shared.RecordedIntervalVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.cloudfiles.StreamController;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.DividerItemDecoration;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.device.stream.StreamFrame;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PlaybackFragment extends android.support.v4.app.Fragment implements SurfaceHolder.Callback {
    RecyclerView timeline;
    SurfaceView surfaceView;
    RelativeLayout playerLayout;
    public FrameLayout videoContainer;
    TextView dateText;
    View loadingView;
    View placeholderView;
    View noDataView;

    ToastHelper toastHelper;
    ClientSettings session;

    StreamController streamController;

    DeviceStreamVO highStream;
    DeviceStreamVO mediumStream;
    UserDeviceDTO userDevice;
    DeviceRestServiceWrapper deviceService;
    DevicePlaybackRestServiceWrapper playbackService;
    public String streamUrl;
    boolean loading;

    boolean paused = false;
    private boolean started = false;

    /**
     * Stays -1 until initView finds a usable stream. It is then 0 when that stream is HIGH quality
     * and 1 otherwise; requestStream treats -1 as no data.
     */
    private int quality = -1;

    SurfaceHolder surfaceHolder;
    int playbackIdentifier = -1;

    /**
     * True while the user drags the timeline and false once it settles; ScrollStateListener sets
     * both values.
     */
    boolean scrolling = false;
    Date lastIdleTime = null;

    List<RecordedIntervalVO> intervals = new ArrayList<>();
    /**
     * True only for the duration of scrollToTime's scrollBy call.
     */
    public boolean ignoreScroll = false;

    VideoDecoder player = null;

    /**
     * The reader feeding the queues now; an earlier one (before a seek) stops when it sees it is
     * no longer this.
     */
    PlaybackSocketReader socketReader = null;

    /**
     * Playback speed, doubled by each press of the speed button up to 8, then back to 1.
     */
    int playbackSpeed = 1;

    /**
     * Passed to each VideoDecoder in startPlayer. Because they are fields, the same queue objects
     * outlive a decoder that seekTo stops.
     */
    BlockingQueue<StreamFrame> frameRequests = new LinkedBlockingQueue<>();
    BlockingQueue<ByteBuffer> frameBuffers = new LinkedBlockingQueue<>();

    private class Bounds {
        public float min;
        public float max;
    }

    /**
     * Timeline bounds set by configureTimeRange. currentTime counts scroll offsets from
     * rangeStart, so rangeStart must be set first.
     */
    Date rangeStart = null;
    Date rangeEnd = null;

    /**
     * Both ends start from the current time cut down to the whole hour, and the start is pushed
     * back seven days. Example: a 1080 px wide screen at density 3 gives 300 px per hour and 540
     * px for half the screen. That is 1.8 hours, or 0.075 days, rounded up to 1 day, so the range
     * runs from eight days back to one day ahead.
     */
    private void configureTimeRange() {
        rangeStart = org.apache.commons.lang3.time.DateUtils.truncate((new Date()), Calendar.HOUR_OF_DAY);
        rangeStart = org.apache.commons.lang3.time.DateUtils.addDays(rangeStart, -7);

        rangeEnd = org.apache.commons.lang3.time.DateUtils.truncate((new Date()), Calendar.HOUR_OF_DAY);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        float durationWidth = width / 2f;

        // one timeline item (100dp) is one hour
        float timelineItemWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        float hoursInView = durationWidth / timelineItemWidth;
        double daysInView = hoursInView / 24f;

        // pad both ends by half a screen, rounded up to whole days
        rangeEnd = org.apache.commons.lang3.time.DateUtils.addDays(rangeEnd, (int) Math.ceil(daysInView));
        rangeStart = org.apache.commons.lang3.time.DateUtils.addDays(rangeStart, -(int) Math.ceil(daysInView));
    }

    public void loadIntervals() {
        showLoading();

        PlaybackGetIntervalsRequestVO payload = new PlaybackGetIntervalsRequestVO();
        payload.setDeviceId(userDevice.getDevice().getId());

        playbackService.playbackGetIntervals(payload, new PlaybackIntervalsCallback(this));
    }

    /**
     * Needs mediumStream, whose size, frame rate and codec configure the decoder. The reader
     * thread starts before the decoder, and the decoder takes the current playbackSpeed so a
     * restart after a seek keeps the chosen speed.
     */
    public void startPlayer(SurfaceHolder holder) {
        new Thread(new PlaybackSocketReader(this)).start();

        player = new VideoDecoder(holder.getSurface(), frameRequests, frameBuffers, mediumStream.getW(), mediumStream.getH(), mediumStream.getFps(), mediumStream.getCodec());
        player.startThreads();
        player.setPlaybackRate(playbackSpeed);

        hideLoading();
    }

    /**
     * Stops the running decoder before asking the server to move, so no more frames from the old
     * position are shown. The loading view stays up until something calls hideLoading, as
     * startPlayer does.
     */
    public void seekTo(Date time) {
        showLoading();
        if (player != null) {
            player.stop();
        }

        PlaybackSeekRequestVO payload = new PlaybackSeekRequestVO();
        payload.setIdentifier(playbackIdentifier);
        payload.setDeviceId(userDevice.getDevice().getId());
        payload.setTime(time);

        playbackService.playbackSeek(payload, new SeekCallback(this));
    }

    /**
     * The speed button: asks the server for the next speed; SpeedCallback makes the decoder follow.
     */
    public void onActionClick() {
        // Any value of 8 or above wraps to 1. playbackSpeed itself is not changed here; the chosen
        // speed is passed to SpeedCallback.
        int speed = playbackSpeed >= 8 ? 1 : playbackSpeed * 2;

        PlaybackSpeedControlRequestVO payload = new PlaybackSpeedControlRequestVO();
        payload.setIdentifier(playbackIdentifier);
        payload.setDeviceId(userDevice.getDevice().getId());
        payload.setSpeed(speed);

        playbackService.playbackSpeedControl(payload, new SpeedCallback(this, speed));
    }

    public void restart() {
        paused = false;
        started = true;
        loadIntervals();
    }

    /**
     * Converts the gap to the centred time into pixels at 100dp per hour, so a target two hours
     * ahead at 300 px per hour scrolls 600 px. Only targets at least a minute later than the
     * centre time and at least 2 px away move the timeline. Earlier targets leave it in place, but
     * the label always shows the target.
     */
    public void scrollToTime(Date time) {
        Date curTime = currentTime();

        long diffMS = time.getTime() - curTime.getTime();

        float hoursDiff = diffMS / 1000f / 60f / 60f;
        float diffDp = hoursDiff * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());

        if (diffMS >= 60 * 1000 && Math.abs(diffDp) >= 2) {
            // ignoreScroll is true only while scrollBy runs, so scroll callbacks made during that
            // call skip their label update.
            ignoreScroll = true;
            timeline.scrollBy(Math.round(diffDp), 0);
            ignoreScroll = false;
        }

        showTime(time);
    }

    public android.support.v7.app.AppCompatActivity getHostActivity() {
        return (android.support.v7.app.AppCompatActivity) getActivity();
    }

    public void showTime(Date date) {
        dateText.setText(android.text.format.DateFormat.getDateFormat(getContext()).format(date) + " " + android.text.format.DateFormat.getTimeFormat(getContext()).format(date));
    }

    /**
     * Maps the timeline position to a date. The scroll offset plus half the screen width, divided
     * by the pixels per hour, gives hours from rangeStart, and multiplying by 60 gives whole
     * minutes. Example: an offset of 3000 px, a half width of 540 px and 300 px per hour give 11.8
     * hours, so rangeStart plus 708 minutes.
     */
    public Date currentTime() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        float scrollOffset = width / 2f;

        float timelineItemWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        float minutesInView = (timeline.computeHorizontalScrollOffset() + scrollOffset) / timelineItemWidth;

        return org.apache.commons.lang3.time.DateUtils.addMinutes(rangeStart, Math.round(minutesInView * 60));
    }

    public void hideNoDataView() {
        noDataView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loading = false;
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Expects a UserDeviceDTO under the "device" argument. It picks the MEDIUM and HIGH streams,
     * with the last stream of each quality winning. With no MEDIUM stream the first stream is
     * used, and with no HIGH stream the medium one stands in. With no streams at all, both stay
     * null and the no-data view shows.
     */
    public void initView() {
        userDevice = (UserDeviceDTO) getArguments().getSerializable("device");

        if (userDevice.getDevice().getStreams() != null && userDevice.getDevice().getStreams().size() > 0) {

            for (DeviceStreamVO stream : userDevice.getDevice().getStreams()) {
                if (stream.getQuality() == DeviceStreamQuality.MEDIUM) {
                    mediumStream = stream;
                }

                if (stream.getQuality() == DeviceStreamQuality.HIGH) {
                    highStream = stream;
                }
            }

            if (mediumStream == null) {
                mediumStream = userDevice.getDevice().getStreams().get(0);
            }

            if (highStream == null) {
                highStream = mediumStream;
            }
        }

        if (mediumStream == null) {
            showNoDataView();
        } else {
            // This is 0 only when the fallback first stream is HIGH quality.
            quality = mediumStream.getQuality() == DeviceStreamQuality.HIGH ? 0 : 1;
        }

        // Lays out the player for the orientation the screen already has.
        onConfigurationChanged(getResources().getConfiguration());

        surfaceView.getHolder().addCallback(this);

        float ratio = 1f;
        if (highStream != null) {
            ratio = 1f * highStream.getW() / highStream.getH();
        }

        surfaceView.setOnTouchListener(new VideoTouchListener(videoContainer, surfaceView, ratio));

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        timeline.setOnTouchListener(new TouchBlocker(this));
        timeline.setLayoutManager(linearLayoutManager2);
        timeline.addItemDecoration(new DividerItemDecoration(getActivity()));
        timeline.addItemDecoration(new TimelineItemDecoration(this));

        // Runs before the scroll listener is attached because that listener calls currentTime,
        // which needs rangeStart.
        configureTimeRange();

        timeline.setAdapter(new TimelineAdapter(this));

        android.os.Handler handler = new android.os.Handler();

        timeline.addOnScrollListener(new ScrollStateListener(this));
    }

    /**
     * Targets three hours before the current time, not the current time itself.
     */
    public void scrollToNow() {
        scrollToTime(org.apache.commons.lang3.time.DateUtils.addHours((new Date()), -3));
    }

    /**
     * A missing stream ends loading and shows the no-data view, and while paused nothing is sent.
     * Otherwise the loading view shows while RemotePlaybackCallback waits for the playback answer.
     */
    public void requestStream() {
        Log.d("WelreTo", "Request stream " + quality);

        if (quality == -1) {
            hideLoading();
            showNoDataView();

            return;
        }

        if (paused) {
            return;
        }

        hideNoDataView();
        showLoading();

        GetPlaybackRequestVO payload = new GetPlaybackRequestVO();
        payload.setDeviceId(userDevice.getDevice().getId());

        playbackService.getPlayback(payload, new RemotePlaybackCallback(this));
    }

    public void showNoDataView() {
        noDataView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
    }

    public void showPlaceholder() {
        if (placeholderView != null) {
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    public void updateTimeDisplay() {
        showTime(currentTime());
    }

    public void refreshAdapter() {
        timeline.getAdapter().notifyDataSetChanged();
    }

    /**
     * Landscape goes fullscreen with the action bar hidden and letterboxes the video. A 16:9
     * stream (ratio 1.78) on a 2340x1080 screen (ratio 2.17) is the narrower of the two, so the
     * container gets full height and a width of 1080 times 1.78, which is 1920. Portrait restores
     * the window and makes the player as tall as the screen width allows: 1080 / 1.78 is about 607
     * px. Other orientation values change nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getHostActivity().getSupportActionBar().hide();

            playerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            float ratio = 1f;

            if (highStream != null) {
                ratio = 1f * highStream.getW() / highStream.getH();
            }

            int width = size.x;
            int height = size.y;

            float displayRatio = 1f * width / height;

            // fit the video inside the screen keeping its aspect ratio
            if (ratio > displayRatio) {
                videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(width / ratio)));
            } else {
                videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(Math.round(height * ratio), RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getHostActivity().getSupportActionBar().show();

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            int viewWidth = size.x;
            int viewHeight = size.y;

            float ratio = 1f;

            if (highStream != null) {
                ratio = 1f * highStream.getW() / highStream.getH();
            }

            playerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(viewWidth / ratio)));
            videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Marks the fragment paused so requestStream sends nothing, and stops the decoder. It also
     * clears started so the next onResume or surfaceCreated loads intervals again.
     */
    @Override
    public void onPause() {
        paused = true;

        if (player != null) {
            player.stop();
        }

        started = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts only when the surface already exists; otherwise surfaceCreated does it once the
        // surface appears. started keeps the two from both loading.
        if (surfaceHolder != null && !started) {
            paused = false;
            started = true;
            loadIntervals();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept so onResume can tell that a surface exists.
        surfaceHolder = holder;

        if (!started) {
            paused = false;
            started = true;
            loadIntervals();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
