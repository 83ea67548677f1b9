/*
 * Plays one recorded file from the camera on a SurfaceView. setupPlayback reads the file name and
 * registers for surface callbacks. Once the surface exists, loadPlaybackInfo registers the
 * playback stream callback, empties the frame queue, asks the device for the file's play info,
 * takes the video's aspect ratio from it and starts a decoder on that surface. Frames and audio
 * reach the decoder through the two shared queues. Orientation changes size the video container
 * and frame from the current aspectRatio. Destroying the surface unregisters the callback and
 * stops the decoder.
 */
package com.welreto.smarthome.device.p5;

import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.welreto.server.api.mobile.device.shared.DeviceStreamCodec;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.CameraSession;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.device.VideoDecoder;
import com.welreto.smarthome.device.p5.dto.P5DataRecordPlayInfoDTO;
import com.welreto.smarthome.device.stream.StreamFrame;
import com.linkwil.easycamsdk.EasyCamApi;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class P5PlaybackVideoActivity extends android.support.v7.app.AppCompatActivity implements SurfaceHolder.Callback {

    SurfaceView surfaceView;
    ViewVisibilityHelper progressDialog;
    View progressView;
    View overlayView;
    CameraSession deviceClient;
    /**
     * Handed to every VideoDecoder built in startStream. The same queue object outlives each
     * decoder, so loadPlaybackInfo clears it before each play command.
     */
    BlockingQueue<StreamFrame> frameQueue = new LinkedBlockingDeque<>();
    BlockingQueue<ByteBuffer> audioQueue = new LinkedBlockingDeque<>();
    private VideoDecoder streamPlayer;
    boolean ratioKnown = false;
    private boolean hasStarted = false;
    SeekBar seekBar;
    private SurfaceHolder surfaceHolder;
    /**
     * Recording name sent as pbFileName in the play command.
     */
    String fileName;

    /**
     * Replaces any decoder already running. The old decoder is stopped before the new one is
     * built; stale packets were dropped before the play command (loadPlaybackInfo).
     */
    public void startStream(SurfaceHolder holder) {
        if (streamPlayer != null) {
            streamPlayer.stop();
        }
        streamPlayer = new VideoDecoder(holder.getSurface(), frameQueue, audioQueue, 200, 100, 30, DeviceStreamCodec.MPEG4);
        streamPlayer.setSkipToKeyFrame(true);

        streamPlayer.setPlaybackRate(2f);
        streamPlayer.startThreads();
        streamPlayer.setOutputFormatCallback(new FirstFrameHideProgressRunnable(this));
        streamPlayer.setFrameListener(new StreamFrameListener(this));
    }

    public void closeActivity() {
        finish();
    }

    public void setupPlayback() {
        getSupportActionBar().setTitle(R.string.device_playback_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Uses the same extra key that PlaybackItemClickListener puts on its intent.
        fileName = getIntent().getStringExtra("fileName");
        Log.e("CasaLink", "received filename" + fileName);

        // Playback starts from surfaceCreated, so nothing is requested from the device until the
        // surface exists.
        surfaceView.getHolder().addCallback(this);

        // A provisional 16:9 ratio lays out the video area before the device reports the real
        // size; loadPlaybackInfo overwrites it.
        aspectRatio = 16 / 9f;
        onConfigurationChanged(getResources().getConfiguration());
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    public void loadPlaybackInfo() {

        showProgress();

        EasyCamApi.getInstance().setPBAVStreamCallback(new PlaybackStreamCallback(this));
        // Cleared before the command, not in startStream, so the recording's first key frame,
        // which may arrive before the reply is seen, is kept.
        frameQueue.clear();

        // Command 771 carries the file name. The reply body is parsed below and also logged.
        CameraSession.CommandResponse response = deviceClient.sendCommand(null, "{ \"cmdId\": 771, \"pbFileName\": \"" + fileName + "\" }", false);

        try {

            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            P5DataRecordPlayInfoDTO dataDTO = mapper.readValue(response.body, P5DataRecordPlayInfoDTO.class);

            runOnUiThread(new SetMaxProgressRunnable(this, dataDTO));

            // The ratio is width over height, so 1280 by 720 gives about 1.78. If parsing fails,
            // this line is skipped and the earlier ratio stays, but the decoder is still started
            // below.
            aspectRatio = (dataDTO.getVideoWidth() * 1.0f) / dataDTO.getVideoHeight();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Posted after aspectRatio is set, so the posted work sees the device's ratio whenever
        // parsing succeeded.
        runOnUiThread(new PlaybackInfoReapplyConfigRunnable(this));

        Log.i("CasaLink", "Playback info: " + response.body);

        startStream(surfaceHolder);

        hideProgress();

    }

    public FrameLayout videoFrame;
    RelativeLayout videoContainer;
    /**
     * Only a fallback, since setupPlayback sets 16:9 before the first layout.
     */
    float aspectRatio = 2f;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getSupportActionBar().hide();

            videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            android.view.Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenW = size.x;
            int screenH = size.y;


            // In landscape, a video wider than the screen fills the width and gets height screenW
            // / aspectRatio, e.g. a 2.0 video on a 1920 by 1080 screen gets 960. A narrower video
            // fills the height and gets width screenH * aspectRatio, e.g. a 4:3 video gets 1440.
            if (aspectRatio > (1f * screenW) / screenH) {
                videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(1f * screenW / aspectRatio)));
            } else {
                videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(Math.round(1f * screenH * aspectRatio), RelativeLayout.LayoutParams.MATCH_PARENT));
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getSupportActionBar().show();

            android.view.Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenW = size.x;
            int screenH = size.y;

            // In portrait, the container spans the screen width and takes the matching height,
            // e.g. 1080 / (16/9) = 607.5, rounded to 608. The frame then fills the container.
            videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(1f * screenW / aspectRatio)));

            videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so loadPlaybackInfo can start the decoder on this surface.
        surfaceHolder = holder;
        loadPlaybackInfo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // surfaceCreated runs loadPlaybackInfo again, which re-registers the callback and restarts.
        EasyCamApi.getInstance().setPBAVStreamCallback(null);
        if (streamPlayer != null) {
            // Cleared so the next startStream finds no old decoder to stop.
            streamPlayer.stop();
            streamPlayer = null;
        }
    }
}
