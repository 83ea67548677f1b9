/*
 * Plays one cloud file. initialize reads the CloudFileVO from the intent and stores its video
 * size, lays out the views and waits for the surface. Each surfaceCreated builds a fresh
 * IjkMediaPlayer and prepares it asynchronously; the separate listener classes react to
 * preparation, size changes and completion. surfaceDestroyed releases the player, onStop pauses it
 * and onRestart resumes it. A one-second Timer started in onResume and cancelled in onPause drives
 * progress updates. Deletion goes through the cloud service and ends in onFileDeleted.
 */
package com.welreto.smarthome;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welreto.server.api.mobile.cloud.service.interfaces.CloudRestServiceWrapper;
import com.welreto.server.api.mobile.cloud.shared.CloudFileVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.cloudfiles.StreamController;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;

import java.net.URI;
import java.util.Timer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CloudFilePlayerActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    CloudFileVO cloudFile = null;

    /**
     * Width at index 0 and height at index 1, filled in initialize. The layout code reads them,
     * and MediaPreparedListener skips surface sizing while either is zero.
     */
    final int[] videoSize = {0,0};

    View playerContainer;

    SurfaceView surfaceView = null;

    View loadingView;

    View ptzUpView;

    View ptzDownView;

    View ptzRightView;

    View ptzLeftView;

    View toolbar;

    SeekBar seekBar;

    TextView serialNumberLabel;

    TextView offlineLabel;

    TextView elapsedTimeLabel;
    TextView durationLabel;

    /**
     * Truncates to whole seconds, then splits into minutes and seconds: 125999 ms gives 125 s, so
     * "02:05". Minutes never roll into hours, so 3725000 ms gives "62:05".
     */
    public String formatTime(long milliseconds) {
        long seconds = milliseconds / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;

        return String.format("%02d:%02d", minutes, seconds);
    }

    ViewGroup startRecordingLayout;
    ViewGroup stopRecordingLayout;

    Runnable progressUpdater = new UiThreadRunnable(this);
    /**
     * Null until the first onResume, which creates a new Timer each time because a cancelled Timer
     * cannot schedule again.
     */
    Timer progressTimer = null;

    ToastHelper toastHelper;

    ClientSettings session;

    /**
     * Only the positive button acts, through DeleteConfirmClickListener. The negative button has
     * no listener, so it just dismisses the dialog.
     */
    public void showDeleteDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(com.welreto.smarthome.R.string.cloud_file_delete_confirm_title);
        alert.setMessage(com.welreto.smarthome.R.string.cloud_file_delete_confirm_message);
        alert.setPositiveButton(com.welreto.smarthome.R.string.cloud_file_delete_confirm_positive, new DeleteConfirmClickListener(this));
        alert.setNegativeButton(com.welreto.smarthome.R.string.cloud_file_delete_confirm_negative, null);
        alert.show();
    }


    public void closeActivity() {
        finish();
    }

    /**
     * Only makes loadingView visible; startPlayback calls it before preparing the player.
     */
    public void showControls() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideControls() {
        loadingView.setVisibility(View.GONE);
    }

    ViewVisibilityHelper loadingIndicator;

    /**
     * Set in preparePlayer, so openInExternalApp sees null until the surface has been created
     * once.
     */
    private String fileUrl = null;
    public boolean prepared = false;

    /**
     * Must run after the views are bound, since it uses the action bar, surfaceView, toolbar,
     * playerContainer and seekBar. The video size is stored before onConfigurationChanged so the
     * first layout can use it.
     */
    public void initialize() {
        getSupportActionBar().setTitle(R.string.cloud_file_activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cloudFile = (CloudFileVO)getIntent().getSerializableExtra("cloudFile");

        videoSize[0] = cloudFile.getVideoDetails().getWidth();
        videoSize[1] = cloudFile.getVideoDetails().getHeight();

        onConfigurationChanged(this.getResources().getConfiguration());
        // Registering the callback is what starts playback, since surfaceCreated calls
        // startPlayback.
        surfaceView.getHolder().addCallback(this);

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    /**
     * Set in surfaceCreated, cleared in surfaceDestroyed, and checked by onRestart before resuming
     * playback.
     */
    private Boolean surfaceReady = false;
    IjkMediaPlayer mediaPlayer;
    StreamController streamController;

    public void startPlayback() {
        showControls();
        preparePlayer();
    }

    /**
     * Always starts from a new player: any earlier one is stopped, detached and released first. If
     * the data source fails, the new player is released, mediaPlayer is left null and the error
     * toast shows. Otherwise listeners and display are attached and prepareAsync returns at once,
     * leaving MediaPreparedListener to start playback.
     */
    public void preparePlayer() {
        fileUrl = cloudFile.getFileUrl();

        if (mediaPlayer != null) {
            Log.d("ExampleApp", "DESTROY PREVIOUS MEDIAPLAYER");
            mediaPlayer.stop();
            mediaPlayer.setSurface(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        Log.d("ExampleApp", "CREATE MEDIAPLAYER");

        mediaPlayer = new IjkMediaPlayer();
        try {
            mediaPlayer.setDataSource(fileUrl);
        } catch (Exception poi) {
            poi.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            showError();
            return;
        }

        // The comparison is case-sensitive, so only a lowercase "rtsp" scheme gets the TCP option.
        String scheme = URI.create(fileUrl).getScheme();
        // RTSP streams are pulled over TCP
        if(scheme.equals("rtsp")) {
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        }

        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
        mediaPlayer.setOnMediaCodecSelectListener(new MediaCodecSelectListener(this));
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mediaPlayer.setOnInfoListener(new PlayerInfoListener(this));
        mediaPlayer.setOnControlMessageListener(new PlayerControlListener(this));
        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));

        mediaPlayer.setDisplay(surfaceView.getHolder());

        Log.i("ExampleApp", "preparing...");
        mediaPlayer.prepareAsync();
    }

    /**
     * Offers the URL to any app that handles ACTION_VIEW for a wildcard type. startActivity throws
     * ActivityNotFoundException when no app matches.
     */
    public void openInExternalApp() {
        Uri fileUri = Uri.parse(fileUrl);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setDataAndType(fileUri, "*/*");
        startActivity(viewIntent);
    }

    /**
     * Each call rebuilds and re-prepares the player, so a recreated surface plays the file from
     * its start again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.i("ExampleApp", "surfacecreated");
        this.surfaceReady = true;
        startPlayback();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {


    }

    /**
     * The player must let go of the surface before it is gone, so it is released here. onStop and
     * onRestart then find no player until surfaceCreated builds another.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        synchronized (surfaceReady) {
            Log.i("ExampleApp", "surface destroyed");
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.setSurface(null);
                mediaPlayer.release();
                mediaPlayer = null;
            }
            surfaceReady = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * In landscape the window goes fullscreen, the chrome is hidden and the surface is fitted to
     * the video's aspect ratio. In portrait the chrome returns and the container's height follows
     * the video's aspect ratio. Any other orientation leaves the layout as it was.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {


            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().hide();
            toolbar.setVisibility(View.GONE);
            playerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            int displayWidth = size.x;
            int displayHeight = size.y;

            float videoAspectRatio = ((float)videoSize[0]) * 1.0f / ((float)videoSize[1]);
            float displayAspectRatio = ((float)displayWidth) * 1.0f / ((float)displayHeight);

            // Example: a 1920x1080 video (ratio 1.778) on a 1600x1000 display (ratio 1.6) takes
            // this branch and gets a full-width surface round(1600 / 1.778) = 900 high.
            if (videoAspectRatio > displayAspectRatio) {
                //wider than display; black bars around; fit to display width
                surfaceView.setLayoutParams(
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                Math.round((float)displayWidth / videoAspectRatio)
                        )
                );
            } else {
                // Otherwise height fills: the same video on a 2160x1080 display (ratio 2.0) gets
                // width round(1080 × 1.778) = 1920, with bars at the sides.
                surfaceView.setLayoutParams(
                        new RelativeLayout.LayoutParams(
                                (int)Math.round((float)displayHeight * videoAspectRatio),
                                RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                );
            }

        } else if(newConfig.orientation == newConfig.ORIENTATION_PORTRAIT){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().show();
            toolbar.setVisibility(View.VISIBLE);

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            int displayWidth = size.x;
            int displayHeight = size.y;

            float videoAspectRatio = ((float)videoSize[0]) * 1.0f / ((float)videoSize[1]);

            // Example: a 1080-wide screen and a 640x480 video (ratio 1.333) give a container
            // round(1080 / 1.333) = 810 high.
            playerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round((float)displayWidth / videoAspectRatio)));
            surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        progressTimer.cancel();
    }

    /**
     * Resumes a player paused by onStop, but only while the surface exists and the player has not
     * been released.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (surfaceReady && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Runs TimerTaskRunner at once and then every 1000 ms, paired with the cancel in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTaskRunner(this), 0, 1000);
    }

    /**
     * Pauses only a playing player and keeps it prepared, so onRestart can start it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    CloudRestServiceWrapper cloudService;

    /**
     * DeleteFileRequest builds the request from this activity, and CloudFileDeleteCallback
     * receives the reply.
     */
    public void deleteFile(Long fileId) {
        cloudService.deleteFile(new DeleteFileRequest(this), new CloudFileDeleteCallback(this));
    }

    /**
     * Runs after a successful delete, on the UI thread in the generated subclass: the file leaves
     * the shared list and the player closes.
     */
    public void onFileDeleted() {
        toastHelper.showInfoMessage(getString(R.string.cloud_file_delete_success));
        streamController.getFiles().remove(cloudFile);
        finish();
    }

    /**
     * Hides loadingIndicator, a separate helper from loadingView, and shows a fixed "Error" toast.
     */
    public void showError() {
        loadingIndicator.hide();
        toastHelper.showErrorMessage("Error");
    }

    /**
     * The file arrives whole with the "cloudFile" extra, so there is nothing to fetch; these hooks
     * only give the generated subclass's background and UI-thread variants a base.
     */
    public void loadFile() {
    }

    public void onFileLoaded() {
    }


    DeviceRestServiceWrapper deviceService;


}
