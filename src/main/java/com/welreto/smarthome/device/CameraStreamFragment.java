/*
 * Shows a camera's live video on a SurfaceView and sends pan, tilt and zoom commands for that
 * camera. loadDevice reads the device argument, picks the streams, sizes the layout and wires the
 * touch listeners. The surface callback and onResume then call requestStream, which asks
 * streamService for the stream through StreamUrlCallback. startDecoder builds a VideoDecoder on a
 * given surface holder that shares frameQueue and bufferQueue with the fragment. The paused and
 * started flags keep the stream from being requested twice or while paused; highQualityStream sets
 * the layout's aspect ratio, while mediumQualityStream sets what is decoded.
 */
package com.welreto.smarthome.device;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welreto.server.api.mobile.device.message.GetStreamRequestVO;
import com.welreto.server.api.mobile.device.message.PtzRequestVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceFeature;
import com.welreto.server.api.mobile.device.shared.DeviceStreamQuality;
import com.welreto.server.api.mobile.device.shared.DeviceStreamVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.cloudfiles.StreamController;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.device.stream.StreamFrame;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class CameraStreamFragment extends android.support.v4.app.Fragment implements SurfaceHolder.Callback {

    public String streamUrl;

    UserDeviceDTO userDevice;
    DeviceRestServiceWrapper streamService;

    SurfaceView surfaceView;

    public FrameLayout videoContainer;

    RelativeLayout rootLayout;

    ClientSettings session;

    StreamController streamController;

    ToastHelper toastHelper;

    View loadingView;

    View placeholderView;

    View panTiltControls;

    View zoomControls;

    View upButton;

    View downButton;

    View leftButton;

    View rightButton;

    View zoomInButton;

    View zoomOutButton;

    SurfaceHolder surfaceHolder;

    /**
     * Used only for the width/height ratio of the layout and the video touch listener; falls back
     * to mediumQualityStream when no HIGH stream exists.
     */
    DeviceStreamVO highQualityStream;
    /**
     * Its width, height, fps and codec configure the decoder; falls back to the first listed
     * stream when none is MEDIUM.
     */
    DeviceStreamVO mediumQualityStream;

    private VideoTouchListener gestureHandler;

    /**
     * Set by onPause; while true, requestStream returns without fetching.
     */
    boolean paused = false;

    /**
     * True once a start was triggered since the last onPause, so surfaceCreated and onResume do
     * not both request the stream.
     */
    private boolean started = false;

    /**
     * Stream index sent to the server; -1 means loadDevice found no stream, and requestStream then
     * shows the error view instead.
     */
    int streamId = -1;

    /**
     * Both queues are handed to each VideoDecoder built in startDecoder; frameQueue is cleared
     * before every new start.
     */
    BlockingQueue<StreamFrame> frameQueue = new LinkedBlockingDeque<>();
    BlockingQueue<ByteBuffer> bufferQueue = new LinkedBlockingDeque<>();
    VideoDecoder decoder = null;

    enum PanDirection {UP, DOWN, RIGHT, LEFT}
    enum ZoomDirection {IN, OUT}

    ZoomDirection zoomDirection = null;
    Set<PanDirection> pressedDirections = new HashSet<>();


    public void startDecoder(SurfaceHolder holder) {
        // Drops frames left from an earlier session before a new StreamReaderTask thread and a new
        // decoder begin.
        frameQueue.clear();
        new Thread(new StreamReaderTask(this)).start();

        // Only one decoder is kept in the field, so the previous one is stopped before it is
        // replaced.
        if (decoder != null) {
            decoder.stop();
        }

        // Needs mediumQualityStream set, i.e. loadDevice found at least one stream; size, frame
        // rate and codec come from it even when the layout ratio comes from highQualityStream.
        decoder = new VideoDecoder(holder.getSurface(), frameQueue, bufferQueue,
                mediumQualityStream.getW(), mediumQualityStream.getH(),
                mediumQualityStream.getFps(), mediumQualityStream.getCodec());

        decoder.startThreads();

        // hardcode slow playback setting for this model
        String model = userDevice.getDevice().getModel();
        String qvgaModel = "P1_NVR_CAMERA";
        // Only this exact model string gets half-rate playback; every other model gets no
        // setPlaybackRate call.
        if (qvgaModel.equals(model)) {
            decoder.setPlaybackRate(0.5f);
        }

        // set callback for the decoder output format
        decoder.setOutputFormatCallback(new StreamFirstFrameHideLoadingRunnable(this));
    }

    /**
     * Throws ClassCastException if the hosting activity is not an AppCompatActivity.
     */
    public android.support.v7.app.AppCompatActivity getParentActivity() {
        return ((android.support.v7.app.AppCompatActivity) getActivity());
    }

    public void requestStream() {
        Log.d("WelreTo", "Request stream " + streamId);

        // -1 stays set when loadDevice found no stream, so the placeholder is shown and no request
        // is made.
        if (streamId == -1) {
            hideLoading();
            showErrorView();

            return;
        }

        // A paused fragment does not fetch; onResume, surfaceCreated or restartStream clear paused
        // and call back in.
        if (paused) {
            return;
        }

        hideErrorView();
        showLoading();

        // Clears the video touch listener's state before the new stream; it is null until
        // loadDevice has created it.
        if (gestureHandler != null) {
            gestureHandler.reset();
        }

        fetchStream();
    }

    public void fetchStream() {
        // The request carries only the device id and streamId; the reply goes to
        // StreamUrlCallback.
        GetStreamRequestVO request = new GetStreamRequestVO();
        request.setDeviceId(userDevice.getDevice().getId());
        request.setStreamId(streamId);

        streamService.getStream(request, new StreamUrlCallback(this));
    }

    public void hideErrorView() {
        placeholderView.setVisibility(View.GONE);
    }

    public void showErrorView() {
        placeholderView.setVisibility(View.VISIBLE);
    }

    /**
     * Null-checked, so it can run before the loading view is set.
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        float ratio;
        Point size;

        // Landscape goes fullscreen and fits the video box inside the display keeping the stream
        // ratio; portrait sizes the root from the ratio; any other orientation value leaves the
        // layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getParentActivity().getSupportActionBar().hide();

            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            size = new Point();
            display.getSize(size);

            // Without a high-quality stream the ratio defaults to 1.0, a square box.
            if (highQualityStream == null) {
                ratio = 1.0f;
            } else {
                ratio = 1.0f * highQualityStream.getW() / highQualityStream.getH();
            }

            int width = size.x;
            int height = size.y;

            float displayRatio = 1.0f * width / height;

            // resize on width
            if (ratio > displayRatio) {
                // Stream wider than the screen: full width, height = width / ratio, e.g. a
                // 1280x720 stream (1.78) on a 1280x800 display (1.6) gives 1280 x 720.
                videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(width / ratio)));
            }

            // resize on height
            else {
                // Otherwise full height, width = ratio * height, e.g. the same stream on a
                // 2000x1080 display (1.85) gives round(1.78 * 1080) = 1920 x 1080.
                videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(Math.round(ratio * height), RelativeLayout.LayoutParams.MATCH_PARENT));
            }

            // Null on the first call, which loadDevice makes before it creates the gesture
            // handler.
            if (gestureHandler != null) {
                gestureHandler.reset();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getParentActivity().getSupportActionBar().show();

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            if (highQualityStream != null) {
                ratio = 1.0f * highQualityStream.getW() / highQualityStream.getH();
            } else {
                ratio = 1.0f;
            }

            // Root height follows the stream ratio at full screen width, e.g. width 720 and ratio
            // 16/9 gives 405; the video box then fills the root.
            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(width / ratio)));
            videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            if (gestureHandler != null) {
                gestureHandler.reset();
            }
        }
    }

    public void loadDevice() {
        // The argument under "device" must be a UserDeviceDTO.
        userDevice = (UserDeviceDTO) getArguments().getSerializable("device");

        if (userDevice.getDevice().getStreams() != null && userDevice.getDevice().getStreams().size() > 0) {
            // When several streams share a quality, the last one in the list is kept.
            for (DeviceStreamVO stream : userDevice.getDevice().getStreams()) {
                if (stream.getQuality() == DeviceStreamQuality.MEDIUM) {
                    mediumQualityStream = stream;
                }

                if (stream.getQuality() == DeviceStreamQuality.HIGH) {
                    highQualityStream = stream;
                }
            }

            // No MEDIUM stream: the first listed stream is decoded, whatever its quality.
            if (mediumQualityStream == null) {
                mediumQualityStream = userDevice.getDevice().getStreams().get(0);
            }

            // No HIGH stream: the layout ratio uses the decoded stream.
            if (highQualityStream == null) {
                highQualityStream = mediumQualityStream;
            }
        }

        if (mediumQualityStream == null) {
            showErrorView();
        } else {
            // 0 when the decoded stream is HIGH, else 1; e.g. a device with only a HIGH stream
            // falls back to it above, so streamId = 0.
            streamId = mediumQualityStream.getQuality() == DeviceStreamQuality.HIGH ? 0 : 1;
        }

        //conditionally show pan/tilt and zoom controls
        panTiltControls.setVisibility(userDevice.getDevice().getDeviceFeatures().contains(DeviceFeature.PAN_TILT) ? View.VISIBLE : View.GONE);
        // A missing feature hides its controls, but the button listeners below are attached either
        // way.
        zoomControls.setVisibility(userDevice.getDevice().getDeviceFeatures().contains(DeviceFeature.ZOOM) ? View.VISIBLE : View.GONE);

        // Applies the current orientation once now; later changes arrive through
        // onConfigurationChanged.
        onConfigurationChanged(getResources().getConfiguration());

        // Registering here lets surfaceCreated start the first request once the surface exists.
        surfaceView.getHolder().addCallback(this);

        float ratio;

        // Same ratio rule as in onConfigurationChanged, given to the touch listener for the video.
        if (highQualityStream == null) {
            ratio = 1.0f;
        } else {
            ratio = 1.0f * highQualityStream.getW() / highQualityStream.getH();
        }

        gestureHandler = new VideoTouchListener(videoContainer, surfaceView, ratio);

        surfaceView.setOnTouchListener(gestureHandler);

        // Each direction button gets its own DirectionTouchListener holding the fragment and that
        // button.
        View[] panButtons = {upButton, downButton, rightButton, leftButton};
        for (View button : panButtons) {
            button.setOnTouchListener(new DirectionTouchListener(this, button));
        }

        View[] zoomButtons = {zoomInButton, zoomOutButton};
        for (View button : zoomButtons) {
            button.setOnTouchListener(new ZoomTouchListener(this, button));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Clearing started lets the next onResume or surfaceCreated restart the stream.
        paused = true;
        started = false;

        if (decoder != null) {
            decoder.stop();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts only when a surface was already created; if none exists yet, surfaceCreated
        // does the start.
        if (surfaceHolder != null && !started) {
            paused = false;
            started = true;

            requestStream();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the screen on between onStart and onStop.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stored so onResume can tell that a surface exists.
        surfaceHolder = holder;

        if (!started) {
            paused = false;
            started = true;

            requestStream();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Unlike onResume, restarts without checking started or the surface.
     */
    public void restartStream() {
        paused = false;
        started = true;

        requestStream();
    }

    //Pan and Zoom

    public void sendPtzMove(Set<PanDirection> directions) {
        PtzRequestVO request = new PtzRequestVO();

        request.setId(userDevice.getDevice().getId());

        //default value for all directions is 0
        request.setY(0f);
        request.setX(0f);
        request.setZ(0f);

        // Each pressed direction sets one axis to ±1, e.g. {UP, LEFT} gives x = -1, y = 1, z = 0;
        // an empty set sends all zeros; with opposite directions both pressed, whichever the
        // HashSet yields last wins.
        for (PanDirection direction : directions) {
            switch (direction) {
                case UP:
                    request.setY(1f);
                    break;
                case RIGHT:
                    request.setX(1f);
                    break;
                case LEFT:
                    request.setX(-1f);
                    break;
                case DOWN:
                    request.setY(-1f);
                    break;
            }
        }

        // The reply goes to PtzMoveCallback.
        streamService.ptz(request, new PtzMoveCallback(this));
    }

    public void sendZoom(ZoomDirection direction) {
        PtzRequestVO request = new PtzRequestVO();

        request.setId(userDevice.getDevice().getId());

        //default value for all directions is 0
        request.setY(0f);
        request.setX(0f);
        request.setZ(0f);

        // Only z changes; a null direction leaves z = 0.
        if (direction == ZoomDirection.IN) {
            request.setZ(1f);
        } else if (direction == ZoomDirection.OUT) {
            request.setZ(-1f);
        }

        // Zoom replies go to ZoomCallback, not PtzMoveCallback.
        streamService.ptz(request, new ZoomCallback(this));
    }
}
