package com.welreto.smarthome.device;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.server.api.mobile.device.shared.DeviceStreamCodec;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.CameraSession;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.device.p5.P5PlaybackListingActivity_;
import com.welreto.smarthome.device.p5.P5SettingsListActivity_;
import com.welreto.smarthome.device.stream.StreamFrame;
import com.linkwil.easycamsdk.EasyCamApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class CameraDeviceActivity extends DeviceBaseActivity implements SurfaceHolder.Callback
{
	public static boolean running = false;
	/** Video decoder. */
	VideoDecoder decoder;

	/** Frame queue. */
	BlockingQueue<StreamFrame> frameQueue = new LinkedBlockingDeque<>();

	/** Buffer queue. */
	BlockingQueue<ByteBuffer> bufferQueue = new LinkedBlockingDeque<>();

	/** Player session manager.*/
	CameraSession session;

	/**
	 * Whether the battery is charging or not.
	 */
	boolean charging = false;

	/**
	 * Battery level in percent.
	 */
	int batteryLevel = -1;

	/**
	 * Wifi signal level.
	 */
	int signalLevel = -1;

	/**
	 * Preferences.
	 */
	ClientSettings settings;

	Date selectedDate = null;

	boolean ready = false;

	SurfaceView surfaceView;

	View loadingView;

	View errorView;

	RelativeLayout playerLayout;

	public FrameLayout videoContainer;

	/**
	 * Battery level indicator.
	 */
	ImageView batteryIcon;

	/**
	 * Charging indicator.
	 */
	ImageView batteryWarning;

	/**
	 * WiFi level icon.
	 */
	ImageView wifiIcon;

	ImageView snapshotButton;

	ImageView recordButton;

	ImageView speakerIcon;

	ImageView microphoneIcon;

	/** Timer for task scheduling. */
	private Timer timer = new Timer();

	boolean paused = false;

	int cameraHandle = -1;

	boolean loggingIn = false;

	/** Arrival time of the last video frame; null until the first frame of a session. */
	Date lastFrameTime;

	/** Whether the video ratio has been taken from a frame of this session. */
	boolean videoRatioKnown = false;

	/** Set once the idle session has been closed by SessionTimeoutTask. */
	boolean sessionClosed = false;

	/** Stream flags and audio support reported by the login result. */
	int avFlag;
	boolean audioFlag;

	private VideoTouchListener touchListener;

	private boolean surfaceReady = false;

	private Menu menu;

	private final int permissionRequestCode = 0x100;

	/**
	 * Uses PackageManager so the check works on all API levels, unlike the runtime-permission
	 * calls below.
	 */
	private boolean hasAudioPermission()
	{
		return getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO,
				getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * shouldShowRequestPermissionRationale and requestPermissions exist only from API 23.
	 */
	@TargetApi(23)
	private void requestAudioPermission()
	{
		final String[] permissions = new String[] { Manifest.permission.RECORD_AUDIO };
		boolean needShowInfo = false;

		for (String permission : permissions)
		{
			needShowInfo |= shouldShowRequestPermissionRationale(permission);
		}

		// Cancelling the explanation dialog skips the request, so talk stays off.
		if (needShowInfo)
		{
			new AlertDialog.Builder(this).setMessage(R.string.permission_record_audio_description)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							requestPermissions(permissions, permissionRequestCode);
						}
					}).setNegativeButton(android.R.string.cancel, null).create().show();
		}
		else
		{
			requestPermissions(permissions, permissionRequestCode);
		}
	}

	private Thread talkThread;
	boolean talking;

	/**
	 * Each call starts a new thread on the same runnable; call stopTalking first, or two threads
	 * share one recorder.
	 */
	final void startTalking()
	{
		talking = true;
		talkThread = new Thread(audioSendRunnable);
		talkThread.start();
	}

	/**
	 * join() waits until the audio thread has released the recorder. If interrupted, talkThread
	 * stays set.
	 */
	final void stopTalking()
	{
		talking = false;
		if(talkThread != null)
		{
			try
			{
				talkThread.join();
				talkThread = null;
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Resets view state, then ends any previous session before opening a new one.
	 */
	public void login()
	{
		if(touchListener != null)
		{
			touchListener.reset();
		}

		selectedDate = null;

		paused = false;
		lastFrameTime = null;
		sessionClosed = false;

		hideControls();
		onLoadStart();

		if (session.isLoggedIn())
		{
			session.logOut();
		}

		// Each login gets a fresh id; the result callback is registered under that same id.
		int loginId = session.nextLoginId();

		Log.d("WelreTo", "loggin in with sequence: " + loginId);

		EasyCamApi.getInstance().init();
		loggingIn = true;
		EasyCamApi.getInstance().addLogInResultCallback(new LoginResultHandler(this), loginId);

		// Audio / Video callback
		EasyCamApi.getInstance().setAVStreamCallback(new StreamFrameReceiver(this));

		String password = null;
		// The password attribute code is the model name plus "_PASSWORD"; the last match wins.
		for (DeviceAttributeVO attribute : device.getDevice().getAttributes()) {
			if (attribute.getCode().equals(device.getDevice().getModel() + "_PASSWORD")) {
				password = attribute.getValue();
			}
		}

		if (password == null) {
			finish();
			return;
		}

		int result = EasyCamApi.getInstance().logIn(
				device.getDevice().getSerialNumber(),
				password,
				"192.168.100.255",
				loginId,
				1,
				1,
				5,
				30);

		Log.e("WelreTo", "logged in: " + result);
		startVideo(surfaceHolder);
	}

	public void onCameraReady()
	{

	}

	/**
	 * Is talk active.
	 */
	private boolean talkActive = false;

	/**
	 * The icon switches at once; it does not wait for the command result.
	 */
	public void toggleTalk()
	{
		if(talkActive)
		{
			talkActive = false;
			// Disable talk
			sendTalkCommand(false);
			microphoneIcon.setImageResource(R.drawable.device_action_microphone_off);
		}
		else
		{
			boolean hasPermission = hasAudioPermission();

			// Without permission this only asks; talk stays off until the user taps again after
			// granting.
			if(!hasPermission)
			{
				Log.w("WelreTo", "No permission...");
				requestAudioPermission();
				return;
			}
			// Enable talk
			Log.w("WelreTo", "Start talking");

			talkActive = true;
			sendTalkCommand(true);
			microphoneIcon.setImageResource(R.drawable.device_action_microphone_on);
		}
	}

	/**
	 * Thresholds: 81 and above shows 4 bars, 56 to 80 shows 3, 31 to 55 shows 2, anything lower,
	 * including the unknown value -1, shows 1.
	 */
	public void updateBatteryIcon()
	{
		// Update battery icon.
		if (batteryLevel > 80)
		{
			batteryIcon.setImageResource(R.drawable.icon_battery_4);
		}
		else if (batteryLevel > 55)
		{
			batteryIcon.setImageResource(R.drawable.icon_battery_3);
		}
		else if (batteryLevel > 30)
		{
			batteryIcon.setImageResource(R.drawable.icon_battery_2);
		}
		else
		{
			batteryIcon.setImageResource(R.drawable.icon_battery_1);
		}

		batteryWarning.setVisibility(charging ? View.VISIBLE : View.GONE);
	}

	public void updateWifiIcon()
	{

		// 81 and above shows 4, down to 20 or lower (and -1) showing 0.
		if(signalLevel > 80)
		{
			wifiIcon.setImageResource(R.drawable.wifi_4);
		}
		else if(signalLevel > 60)
		{
			wifiIcon.setImageResource(R.drawable.wifi_3);
		}
		else if(signalLevel > 40)
		{
			wifiIcon.setImageResource(R.drawable.wifi_2);
		}
		else if(signalLevel > 20)
		{
			wifiIcon.setImageResource(R.drawable.wifi_1);
		}
		else
		{
			wifiIcon.setImageResource(R.drawable.wifi_0);
		}
	}

	public void onCameraStopped()
	{

	}

	public void openSettings()
	{
		org.androidannotations.api.builder.IntentBuilder builder = P5SettingsListActivity_.intentBuilder(this);
		builder.extra("deviceId", device.getDevice().getId());
		((P5SettingsListActivity_.IntentBuilder) builder).start();
	}

	public void openPlayback()
	{
		org.androidannotations.api.builder.IntentBuilder builder = P5PlaybackListingActivity_.newIntentBuilder(this);
		builder.extra("device", device);
		builder.extra("type", "PLAYBACK");
		((P5PlaybackListingActivity_.PlaybackListingIntentBuilder) builder).startForResult(1);
	}

	@Override
	public void setupMenu(Menu menu)
	{
		this.menu = menu;
		MenuItem settingsItem = menu.findItem(R.id.menu_item_settings);
		settingsItem.setVisible(true);
		// Playback is shown only once a device exists; onDeviceLoaded covers the case where the
		// menu came first.
		if(device != null)
		{
			MenuItem playbackItem = menu.findItem(R.id.menu_item_playback);
			playbackItem.setVisible(true);
		}
	}

	public void startVideo(SurfaceHolder holder)
	{
		// Stale frames from a previous stream must not reach the new decoder.
		frameQueue.clear();

		// The old decoder is stopped before replacement so two never read the same queues.
		if (decoder != null)
		{
			decoder.stop();
		}

		decoder = new VideoDecoder(
				holder.getSurface(),
				frameQueue,
				bufferQueue,
				200,
				100,
				30,
				DeviceStreamCodec.H264);
		decoder.setSkipToKeyFrame(true);
		decoder.setPlaybackRate(0.0f);
		decoder.setFrameListener(new RecordFrameListener(this));
		decoder.startThreads();

		decoder.setOutputFormatCallback(new FirstFrameHideLoadingRunnable(this));
	}

	EasyCamApi.CommandResultCallback commandCallback = null;

	/**
	 * Both commands are 13 ASCII characters; the length passed is one more, 14.
	 */
	public void sendTalkCommand(boolean start)
	{

		String command = null;

		if (start)
		{
			command = "{\"cmdId\":256}";
		}
		else
		{
			command = "{\"cmdId\":257}";
		}


		// Only one talk callback stays registered; the previous one is removed before the new
		// sequence id is added.
		if (commandCallback != null)
		{
			EasyCamApi.getInstance().removeCommandResultCallback(commandCallback);
		}
		int commandSequence = session.nextCommandId();
		commandCallback = new TalkCommandResultHandler(this);
		EasyCamApi.getInstance().addCommandResultCallback(commandCallback, commandSequence);

		EasyCamApi.getInstance().sendCommand(
				cameraHandle,
				command,
				command.length() + 1,
				commandSequence);
	}

	@Override
	public void onDeviceLoaded()
	{
		session.setDevice(device, cameraHandle);

		// The surface appeared before the device loaded, so the deferred login runs now.
		if (surfaceReady)
		{
			surfaceCreated(surfaceView.getHolder());
		}

		// Built after setupVideoView has set aspectRatio, so it sees 16:9 rather than the 2.0
		// default.
		touchListener = new VideoTouchListener(videoContainer, surfaceView, aspectRatio);
		surfaceView.setOnTouchListener(touchListener);

		if(menu != null)
		{
			MenuItem playbackItem = menu.findItem(R.id.menu_item_playback);
			playbackItem.setVisible(true);
		}

		onCameraReady();
	}

	/**
	 * Video aspect ratio.
	 */
	float aspectRatio = 2.0f;

	private final int stateCode0 = 0;
	private final int stateCode1 = 1;
	private final int stateCode2 = 2;
	private final int stateCode3 = 3;
	private final int stateCode4 = 4;
	private final int stateCode5 = 5;
	private final int stateCode6 = 6;
	private final int stateCode7 = 7;

	private Runnable audioSendRunnable = new AudioSendRunnable(this);

	/**
	 * Audio buffer size.
	 */
	int audioBufferSize;

	AudioRecord audioRecord;

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// fullscreen
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getSupportActionBar().hide();

			// Player view: Set to match parent in wanted orientation.
			playerLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

			int reqWidth = size.x;
			int reqHeight = size.y;

			float screenRatio = (float) (1.0f * reqWidth) / reqHeight;

			// Video wider than the screen fits the width, e.g. 1920 px at 2.0 gives height 960;
			// otherwise it fits the height, e.g. 1080 px at 16:9 gives width 1920.
			if (aspectRatio > screenRatio)
			{
				int newHeight = Math.round((float) reqWidth / aspectRatio);
				videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								newHeight));
			}
			else
			{
				int newWidth = Math.round((float) reqHeight * aspectRatio);
				videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(
								newWidth,
								RelativeLayout.LayoutParams.MATCH_PARENT));
			}

			// Zoom and pan state refers to the old container size, so it is cleared.
			if (touchListener != null)
			{
				touchListener.reset();
			}
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// not fullscreen
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getSupportActionBar().show();

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

			int reqWidth = size.x;
			int reqHeight = size.y;

			// Height follows the video ratio, e.g. 1080 px wide at 16:9 gives 608.
			playerLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					Math.round(reqWidth / aspectRatio)));
			videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT));

			if (touchListener != null)
			{
				touchListener.reset();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// keep the screen on and show the activity over the lock screen
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onPause()
	{
		timer.cancel();

		paused = true;
		// -1 means no camera handle; talk is stopped before logout so the audio thread stops
		// sending on this handle.
		if (cameraHandle != -1)
		{
			stopTalking();
			Log.i("WelreTo", "Stopping3 with logout...");

			EasyCamApi.getInstance().logOut(cameraHandle);
			session.setDevice(device, -1);
		}
		if (decoder != null)
		{
			decoder.stop();
		}
		// Leaving the screen ends the video file.
		if (recording)
		{
			toggleRecording();
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		timer.cancel();
		timer = new Timer();
		TimerTask t = new UiPostingTimerTask(this);
		// First run after 10 s, then every 2 s.
		timer.schedule(t, 10000, 2000);

		super.onResume();

		// The surface outlived the pause, so surfaceCreated will not log in again.
		if (paused && device != null && surfaceHolder != null)
		{
			login();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// True only between onStart and onStop.
		running = true;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		running = false;
	}

	@Override
	public void onLoadStart()
	{
		loadingView.setVisibility(View.VISIBLE);
		showVideoButtons(false);
	}

	public void onRetry()
	{
		login();
	}

	public void hideControls()
	{
		errorView.setVisibility(View.GONE);
	}

	public void showControls()
	{
		errorView.setVisibility(View.VISIBLE);
	}

	public void hideLoading()
	{
		if (loadingView != null)
		{
			loadingView.setVisibility(View.GONE);
		}
		// The loading view goes when the first frame shows, but also when the session closes or a
		// login fails: snapshot and record show only while the video plays.
		showVideoButtons(decoder != null && decoder.isShowing());
	}

	public void showLoading()
	{
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * After the session was closed: the loading view goes and the retry indicator shows.
	 */
	public void resetView()
	{
		hideLoading();
		showControls();
	}

	private SurfaceHolder surfaceHolder;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The holder is kept for login(), which starts video on it.
		surfaceHolder = holder;
		if(device != null)
		{
			login();
		}
		else
		{
			// The device is not loaded yet; onDeviceLoaded resumes from this flag.
			surfaceReady = true;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		surfaceHolder = null;
	}

	public void setupVideoView()
	{
		super.loadDevice();

		surfaceView.getHolder().addCallback(this);
		// Must be set before onConfigurationChanged, which sizes the views from it.
		aspectRatio = 16.0f / 9.0f;

		onConfigurationChanged(getResources().getConfiguration());
	}

	/**
	 * Speaker is toggled on.
	 */
	boolean speakerOn = true;

	public void onSpeakerToggleReady()
	{

	}

	public void toggleSpeaker()
	{
		speakerOn = !speakerOn;

		if (speakerOn)
		{
			speakerIcon.setImageResource(R.drawable.device_action_speaker_on);
		}
		else
		{
			speakerIcon.setImageResource(R.drawable.device_action_speaker_off);
		}
	}

	public void onCloseClicked()
	{
		finish();
	}

	/**
	 * Size of the live video, as the camera gives it with each frame.
	 */
	int videoWidth;
	int videoHeight;

	/**
	 * Snapshot and record show while the video plays; PixelCopy, which takes the snapshot, exists
	 * from API 24.
	 */
	public void showVideoButtons(boolean show)
	{
		snapshotButton.setVisibility(show && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? View.VISIBLE : View.GONE);
		recordButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Copies the picture the video surface shows, at the video's size, and saves it.
	 */
	@TargetApi(24)
	public void takeSnapshot()
	{
		final Bitmap picture = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
		PixelCopy.request(surfaceView, picture, new PixelCopy.OnPixelCopyFinishedListener()
		{
			@Override
			public void onPixelCopyFinished(int copyResult)
			{
				if (copyResult == PixelCopy.SUCCESS)
				{
					saveSnapshot(picture);
				}
			}
		}, new Handler(Looper.getMainLooper()));
	}

	/**
	 * Writes the picture as a JPEG file in the app's pictures folder.
	 */
	public void saveSnapshot(Bitmap picture)
	{
		try
		{
			FileOutputStream out = new FileOutputStream(mediaFile(Environment.DIRECTORY_PICTURES, ".jpg"));
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		}
		catch (IOException e)
		{
			Log.e("WelreTo", "Snapshot not saved", e);
			return;
		}
		showSaved(R.string.p5_camera_snapshot_saved);
	}

	public void showSaved(int message)
	{
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A file in the app's folder of that type, named by the current time.
	 */
	File mediaFile(String type, String extension)
	{
		String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		return new File(getExternalFilesDir(type), name + extension);
	}

	/**
	 * From the first record tap to the second; the file itself starts at the next key frame.
	 */
	boolean recording = false;

	/** The MP4 file being written, once its first key frame came, with its track. */
	private MediaMuxer videoFile;
	private int videoTrack;
	private long videoStartTime;

	/**
	 * The first tap starts recording the live video into an MP4 file in the app's movies folder, the
	 * second ends the file. Synchronized with recordFrame, which runs on the decoding thread.
	 */
	public synchronized void toggleRecording()
	{
		recording = !recording;
		recordButton.setImageResource(recording ? R.drawable.p5_camera_record_on : R.drawable.p5_camera_record_off);
		if (!recording && videoFile != null)
		{
			videoFile.stop();
			videoFile.release();
			videoFile = null;
			showSaved(R.string.p5_camera_video_saved);
		}
	}

	/**
	 * Writes a frame the decoder has shown, as the camera sent it (H.264, Annex B), while recording.
	 */
	synchronized void recordFrame(StreamFrame frame)
	{
		if (!recording)
		{
			return;
		}
		ByteBuffer data = frame.getBuffer().duplicate();
		if (videoFile == null)
		{
			// The file starts at a key frame, whose parameter sets describe the stream.
			ByteBuffer sequenceParameters = parameterSet(data, 7);
			if (sequenceParameters == null)
			{
				return;
			}
			try
			{
				videoFile = new MediaMuxer(mediaFile(Environment.DIRECTORY_MOVIES, ".mp4").getPath(),
						MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			}
			catch (IOException e)
			{
				Log.e("WelreTo", "Video file not created", e);
				return;
			}
			MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
			format.setByteBuffer("csd-0", sequenceParameters);
			format.setByteBuffer("csd-1", parameterSet(data, 8));
			videoTrack = videoFile.addTrack(format);
			videoFile.start();
			videoStartTime = System.nanoTime();
		}
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		info.set(data.position(), data.remaining(), (System.nanoTime() - videoStartTime) / 1000,
				decoder.isKeyFrame(data) ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
		videoFile.writeSampleData(videoTrack, data, info);
	}

	/**
	 * The frame's NAL unit of that type (7 sequence, 8 picture parameter set) behind a 4-byte start
	 * code, as the muxer takes them; null if the frame has none.
	 */
	static ByteBuffer parameterSet(ByteBuffer frame, int type)
	{
		int limit = frame.limit();
		int start = -1;
		int end = limit;
		for (int i = frame.position(); i + 3 < limit; i++)
		{
			if (frame.get(i) == 0 && frame.get(i + 1) == 0 && frame.get(i + 2) == 1)
			{
				if (start >= 0)
				{
					// a zero before the next start code belongs to that start code
					end = frame.get(i - 1) == 0 ? i - 1 : i;
					break;
				}
				if ((frame.get(i + 3) & 0x1F) == type)
				{
					start = i + 3;
				}
			}
		}
		if (start < 0)
		{
			return null;
		}
		ByteBuffer unit = frame.duplicate();
		unit.position(start);
		unit.limit(end);
		ByteBuffer set = ByteBuffer.allocate(4 + end - start);
		set.put(new byte[] { 0, 0, 0, 1 });
		set.put(unit);
		set.flip();
		return set;
	}
}
