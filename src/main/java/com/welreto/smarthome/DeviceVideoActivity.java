/*
 * Plays a camera's live video stream and offers pan/tilt, recording and links to the device's
 * history, motion detection and details screens. initView reads the device from the intent,
 * registers the activity as the surface callback and sizes the layout. The stream is loaded only
 * after surfaceCreated, and surfaceDestroyed releases the player; surfaceReady records which of
 * the two came last. loadStream either plays the stream's own URL or requests one from
 * deviceService, depending on isReachable. videoSize holds the first stream's width and height,
 * and onConfigurationChanged uses them to keep the video's aspect ratio in both orientations.
 */
package com.welreto.smarthome;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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
import android.widget.TextView;

import com.welreto.server.api.mobile.device.message.GetStreamRequestVO;
import com.welreto.server.api.mobile.device.message.PtzRequestVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceFeature;
import com.welreto.server.api.mobile.device.shared.DeviceStreamVO;
import com.welreto.server.api.mobile.device.shared.DeviceVO;
import com.welreto.server.api.mobile.device.shared.MotionDetectionConfigurationVO;
import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.device.history.DeviceAttributesHistoryActivity_;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DeviceVideoActivity extends AppCompatActivity implements SurfaceHolder.Callback {

	DeviceVO device;

	View toolbarView;

	SurfaceView surfaceView;

	View videoContainer;

	View panTiltView;

	TextView serialNumberText;

	View ptzUpView;

	View ptzDownView;

	View ptzLeftView;

	View ptzRightView;

	ViewGroup overlayContainer;

	View loadingView;

	ViewGroup recordButtonContainer;

	ViewGroup recordStopContainer;

	TextView offlineView;

	DeviceRestServiceWrapper deviceService;

	ClientSettings session;

	/**
	 * Index 0 is the stream width and index 1 its height, both taken from the device's first
	 * stream; onConfigurationChanged derives the aspect ratio from them.
	 */
	final int[] videoSize = {0, 0};

	/**
	 * Holds at most one player, because startPlayer and surfaceDestroyed stop and release the old
	 * one before dropping the reference.
	 */
	IjkMediaPlayer mediaPlayer;

	/**
	 * URL that startPlayer plays; it must be set before startPlayer runs, since it is parsed there
	 * with URI.create.
	 */
	String streamUrl = null;

	Set<Direction> ptzDirections = new HashSet<>();

	enum Direction {
		UP, DOWN, RIGHT, LEFT,
	}

	public boolean playing = false;

	/**
	 * True from surfaceCreated until surfaceDestroyed; onRestart reloads the stream only while it
	 * is true.
	 */
	private Boolean surfaceReady = false;

	/**
	 * Needs the views and services assigned and a "device" extra holding a DeviceVO with at least
	 * one stream. It ends by calling onConfigurationChanged with the current configuration, so the
	 * first layout already uses the stream size.
	 */
	public void initView() {
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.device = (DeviceVO)getIntent().getSerializableExtra("device");
		this.getSupportActionBar().setTitle(this.device.getName());
		surfaceView.getHolder().addCallback(this);
		showLoading();
		panTiltView.setVisibility(device.getDeviceFeatures().contains(DeviceFeature.PAN_TILT) ? View.VISIBLE : View.GONE);
		serialNumberText.setText(device.getSerialNumber());

		// The stream size must be stored before onConfigurationChanged runs, because the layout is
		// computed from it.
		DeviceStreamVO firstStream = firstStream(device);
		videoSize[0] = firstStream.getW();
		videoSize[1] = firstStream.getH();
		Configuration conf = getResources().getConfiguration(); // get device's configuration
		onConfigurationChanged(conf);

		// Each arrow view gets its own DirectionTouchListener, built with the activity and that
		// view.
		for (View ptzDirectionView : new View[]{ptzUpView, ptzDownView, ptzLeftView, ptzRightView}) {
			ptzDirectionView.setOnTouchListener(new DirectionTouchListener(this, ptzDirectionView));
		}
	}

	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	// Always reports the address as unreachable, so the stream is requested from the server.
	public static boolean isReachable(String addr, int openPort, int timeOutMillis) {
		return false;
	}

	/**
	 * Assumes the device has at least one stream; List.get(0) throws IndexOutOfBoundsException on
	 * an empty list.
	 */
	private DeviceStreamVO firstStream(DeviceVO device) {
		return device.getStreams().get(0);
	}

	/**
	 * An offline device only shows the offline label and starts no player; otherwise the stream
	 * size is refreshed before the source is chosen.
	 */
	public void loadStream() {
		if (device.getStatus() == NetworkConnectionStatus.OFFLINE) {
			showOffline();
		} else {
			showLoading();
			Log.d("CasaLink", "INITIALIZE VIDEO STREAM " + device.getId());
			DeviceStreamVO deviceStreamVO = firstStream(device);
			videoSize[0] = deviceStreamVO.getW();
			videoSize[1] = deviceStreamVO.getH();

			URI uri = URI.create(deviceStreamVO.getUrl());
			// A URI without an explicit port reports -1, so the probe uses the RTSP default port
			// 554 in that case.
			if (isReachable(uri.getHost(), uri.getPort() == -1 ? 554 : uri.getPort(), 500)) {
				streamUrl = deviceStreamVO.getUrl();
				Log.i("CasaLink", "LOCAL STREAM URL: " + streamUrl);
				startPlayer();
			} else {
				// The request carries only the device id, and GetStreamCallbackHandler receives
				// the server's answer.
				GetStreamRequestVO getStreamRequestVO = new GetStreamRequestVO();
				getStreamRequestVO.setDeviceId(device.getId());
				deviceService.getStream(getStreamRequestVO, new GetStreamCallbackHandler(this));
			}
		}
	}


	public void showOffline() {
		offlineView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Any earlier player is torn down first, so only one player ever renders into the surface.
	 */
	public void startPlayer() {
		if (mediaPlayer != null) {
			Log.d("CasaLink", "DESTROY PREVIOUS MEDIAPLAYER");
			mediaPlayer.stop();
			mediaPlayer.setSurface(null);
			mediaPlayer.release();
			mediaPlayer = null;
		}
		Log.d("CasaLink", "CREATE MEDIAPLAYER");
		mediaPlayer = new IjkMediaPlayer();

		try {
			mediaPlayer.setDataSource(this.streamUrl);
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			loadingView.setVisibility(View.GONE);
			return;
		}
		URI uri = URI.create(this.streamUrl);
		// nobuffer and mediacodec=1 ask for low-latency, hardware-decoded playback. The frame rate
		// is the first stream's fps, or 10 when the stream reports none.
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", "1");
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "framerate", firstStream(device).getFps() != null ? firstStream(device).getFps().toString() : "10");
		// RTSP streams are pulled over TCP; any other scheme gets a 10000-microsecond
		// analyzeduration, which shortens stream probing.
		if (uri.getScheme().equals("rtsp")) {
			mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
		} else {
			mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "10000");
		}
		mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeLogger(this));
		mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
		mediaPlayer.setOnMediaCodecSelectListener(new MediaCodecSelectLogger(this));
		mediaPlayer.setOnCompletionListener(new VideoCompletionLogger(this));
		mediaPlayer.setOnInfoListener(new MediaInfoListener(this));
		mediaPlayer.setOnControlMessageListener(new MediaControlListener(this));
		mediaPlayer.setOnSeekCompleteListener(new VideoSeekCompleteListener(this));

		// The display is attached before prepareAsync, which returns at once; the listeners set
		// above receive the player's later events.
		mediaPlayer.setDisplay(surfaceView.getHolder());
		Log.i("CasaLink", "preparing...");
		mediaPlayer.prepareAsync();
	}

	/**
	 * The stream is loaded only once a surface exists, so the player always has a display to draw
	 * on.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i("CasaLink", "surfacecreated");
		surfaceReady = true;
		loadStream();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.i("CasaLink", "surfacechanged");
	}

	/**
	 * The player cannot outlive its display, so it is stopped and released here; clearing
	 * surfaceReady keeps onRestart from reloading before a new surface exists.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (surfaceReady) {
			Log.i("CasaLink", "surface destroyed");
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.setSurface(null);
				mediaPlayer.release();
				mediaPlayer = null;
			}
			surfaceReady = false;
		}
	}

	/**
	 * Landscape goes full screen and fits the video inside the display; portrait restores the bars
	 * and gives the container the video's height at full screen width.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN
			);

			getSupportActionBar().hide();
			this.toolbarView.setVisibility(View.GONE);
			videoContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			float videoRatio = videoSize[0] * 1f / videoSize[1];
			int screenWidth = size.x;
			int screenHeight = size.y;
			float screenRatio = screenWidth * 1f / screenHeight;
			// A video wider than the screen fills the width: 1280x720 (ratio 1.78) on a 2000x1200
			// screen (ratio 1.67) gets height 2000/1.78 = 1125. Otherwise the video fills the
			// height, and its width is height times ratio.
			if (videoRatio > screenRatio) {
				surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(screenWidth / videoRatio)));
			} else {
				surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(Math.round(screenHeight * videoRatio), RelativeLayout.LayoutParams.MATCH_PARENT));
			}
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN
			);
			getSupportActionBar().show();
			this.toolbarView.setVisibility(View.VISIBLE);
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int screenWidth = size.x;
			int screenHeight = size.y;
			float videoRatio = videoSize[0] * 1f / videoSize[1];
			// Container height is the screen width divided by the ratio, so a 1200-pixel-wide
			// screen with 1280x720 video gets 675.
			videoContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(screenWidth / videoRatio)));
			surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	public void recordClicked() {
		deviceService.startRecording(new RecordingRequest(this), new RecordingStartCallback(this));
	}

	/**
	 * true gives the record button its animated background, starts the animation and activates the
	 * stop button; false restores the idle record look and sets stop to its inactive drawables.
	 * The cast requires the recording drawable to be an AnimationDrawable.
	 */
	public void setRecordingState(boolean recording) {
		if (recording) {
			recordButtonContainer.getChildAt(0).setBackgroundResource(R.drawable.circle_button_record_recording_background);
			((AnimationDrawable) recordButtonContainer.getChildAt(0).getBackground()).start();
			recordStopContainer.setBackgroundResource(R.drawable.circle_button_background);
			recordStopContainer.getChildAt(0).setBackgroundResource(R.drawable.circle_button_stop_recording_background);
		} else {
			recordButtonContainer.getChildAt(0).setBackgroundResource(R.drawable.circle_button_record_background);
			recordStopContainer.setBackgroundResource(R.drawable.circle_button_inactive_background);
			recordStopContainer.getChildAt(0).setBackgroundResource(R.drawable.circle_button_stop_recording_inactive_background);
		}
	}

	public void stopRecordingClicked() {
		deviceService.stopRecording(new StopRecordingRequest(this), new StopRecordingHandler(this));
	}

	/**
	 * Opens the overlay, which closeButtonClicked and the back button close again.
	 */
	public void recordButtonClicked() {
		overlayContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Every axis starts at 0, and each direction sets its own axis to 1 or -1. So {UP, LEFT} sends
	 * x=-1, y=1, z=0, and an empty set sends all zeros. If UP and DOWN are both present, whichever
	 * the set yields last wins.
	 */
	public void sendPtz(Set<Direction> ptzDirections) {
		PtzRequestVO ptzRequest = new PtzRequestVO();
		ptzRequest.setId(device.getId());
		ptzRequest.setY(0f);
		ptzRequest.setX(0f);
		ptzRequest.setZ(0f);
		for (Direction direction : ptzDirections) {
			switch (direction) {
				case UP:
					ptzRequest.setY(1f);
					break;
				case DOWN:
					ptzRequest.setY(-1f);
					break;
				case RIGHT:
					ptzRequest.setX(1f);
					break;
				case LEFT:
					ptzRequest.setX(-1f);
					break;
			}
		}
		deviceService.ptz(ptzRequest, new PtzCallbackHandler(this));
	}

	public void closeButtonClicked() {
		overlayContainer.setVisibility(View.GONE);
	}

	public void closeActivity() {
		finish();
	}

	public void histItem() {
		org.androidannotations.api.builder.IntentBuilder builder = DeviceAttributesHistoryActivity_.intent(this);
		// Only the device is filled in; the other four UserDeviceDTO fields are null.
		builder.extra("device", new UserDeviceDTO(null, null, null, null, device));
		((DeviceAttributesHistoryActivity_.DeviceAttributesHistoryIntentBuilder) builder).start();
	}

	/**
	 * Request code 110 lets onActivityResult take back the edited motion configuration.
	 */
	public void settItem() {
		org.androidannotations.api.builder.IntentBuilder builder = MotionDetectionConfigurationActivity_.intent(this);
		builder.extra("device", new UserDeviceDTO(null, null, null, null, device));
		((MotionDetectionConfigurationActivity_.IntentBuilder_) builder).startForResult(110);
	}

	/**
	 * Request code 100 lets onActivityResult copy the device's new name.
	 */
	public void configItem() {
		org.androidannotations.api.builder.IntentBuilder builder = DeviceDetailsActivity_.intent(this);
		builder.extra("device", device);
		((DeviceDetailsActivity_.IntentBuilder_) builder).startForResult(100);
	}


	/**
	 * Back closes the overlay first if it is open, and leaves the screen only otherwise.
	 */
	@Override
	public void onBackPressed() {
		if (overlayContainer.getVisibility() == View.VISIBLE) {
			overlayContainer.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * A 110 result with a motionDetectionConfig extra replaces the device's motion config whatever
	 * the result code. A 110 result without that extra but with code 305 acts like a back press. A
	 * 100 result with a device extra copies only the name and updates the title.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 110 && data != null && data.hasExtra("motionDetectionConfig")) {
			MotionDetectionConfigurationVO motionDetectionConfigurationVO = (MotionDetectionConfigurationVO) data.getSerializableExtra("motionDetectionConfig");
			device.setMotionConfig(motionDetectionConfigurationVO);
		} else if (requestCode == 110 && resultCode == 305) {
			onBackPressed();
		} else if (requestCode == 100 && data != null && data.hasExtra("device")) {
			DeviceVO device = (DeviceVO) data.getSerializableExtra("device");
			this.device.setName(device.getName());
			this.getSupportActionBar().setTitle(this.device.getName());
		}
	}

	/**
	 * Reloads only while the surface is marked ready; otherwise surfaceCreated loads the stream
	 * when a surface returns.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (surfaceReady) {
			loadStream();
		}
	}

	/**
	 * The player is only stopped here, not released; release happens in surfaceDestroyed or the
	 * next startPlayer.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.stop();
	}
}
