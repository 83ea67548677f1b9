package com.welreto.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.message.PlaybackSeekRequestVO;
import com.welreto.server.api.mobile.device.message.PtzRequestVO;
import com.welreto.server.api.mobile.device.shared.DeviceFeature;
import com.welreto.server.api.mobile.device.shared.MotionDetectionConfigurationVO;
import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.standin.ServerState;
import com.welreto.standin.StreamRelay;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Cameras through the server: live view with PTZ, playback, motion zones and the older video screen,
 * reached from the cameras list as a user reaches them.
 */
public class ServerCameraTest extends AppTest {

    private static final String USER = "anna@example.com";
    /**
     * One hour in milliseconds, used to place recording intervals relative to now.
     */
    private static final long HOUR = 3600000L;

    /**
     * The camera added before each test; tests change its features, status or value object before
     * opening a screen.
     */
    private ServerState.Device cam;
    /**
     * The intent the last openFromMenu started; receiveResult needs it to deliver a result back to
     * the screen that asked.
     */
    private Intent requested;

    @Before
    public void addCamera() {
        // The user must exist before the camera, which is added for that user.
        server.addUser(USER, "secret123", "CLOUD");
        cam = server.addCamera(USER, "P3_IP_CAMERA", "Porch");
    }

    /** Home, drawer "Cameras", the camera's row: the wrapper the list opens, with its surface ready. */
    private Activity openCamera() {
        storeSession(USER);
        HomeActivity_ home = open(HomeActivity_.intent(RuntimeEnvironment.getApplication()).get());
        home.findViewById(R.id.left_menu_devices).performClick();
        // Waits until the list has an adapter with at least one row; there is a single camera, so
        // row 0 below is Porch.
        waitFor("the cameras list", () -> {
            ListView list = home.findViewById(R.id.devices_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        shadowOf((ListView) home.findViewById(R.id.devices_list)).performItemClick(0);
        // The row click starts the wrapper, which is opened and given its surface before it is
        // returned.
        return withSurface(open(nextStarted(home)));
    }

    /** Robolectric gives a SurfaceView no surface of its own: tell its callbacks it has one. */
    private static Activity withSurface(Activity activity) {
        SurfaceView surface = activity.findViewById(R.id.videoSurface);
        // Calls surfaceCreated on every callback registered with the fake holder, passing the
        // view's own holder.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return activity;
    }

    private static void touch(View view, int action) {
        // A single-pointer event at (1,1) with zero times, enough for views that react to down, up
        // or cancel.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    private void waitShown(Activity activity, String what, int id) {
        waitFor(what, () -> activity.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /** Waits until the relay has had so many clients and the screen's video shows. */
    private void waitPlaying(Activity activity, int clients) {
        // Both conditions must hold together: the relay's client count equals the expected number
        // and the loading bar is gone; the error indicator must also be gone then.
        waitFor("the video playing", () -> server.getRelay().getClients().size() == clients
                && activity.findViewById(R.id.videoLoadingProgressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.errorIndicator).getVisibility());
    }

    // live view through getStream and the relay; pan/tilt and zoom buttons, pinch-zoom on the video
    @Test
    public void liveViewWithPanTiltAndZoom() {
        // Features are set before the screen opens, so the wrapper shows the pan/tilt and zoom
        // controls.
        cam.feature(DeviceFeature.PAN_TILT, DeviceFeature.ZOOM);
        Activity wrapper = openCamera();
        assertEquals(DeviceWrapperActivity_.class, wrapper.getClass());
        waitPlaying(wrapper, 1);
        StreamRelay.Client client = server.getRelay().getClients().get(0);
        assertEquals(cam.getId().longValue(), client.deviceId);
        assertEquals(1, client.id); // the MEDIUM stream

        // each press and release sends the buttons held: right, right+up, up, none; zoom in
        int[][] presses = {{R.id.panRight, MotionEvent.ACTION_DOWN}, {R.id.panUp, MotionEvent.ACTION_DOWN},
            {R.id.panRight, MotionEvent.ACTION_UP}, {R.id.panUp, MotionEvent.ACTION_UP}, {R.id.zoomIn, MotionEvent.ACTION_DOWN}};
        // Collects x,y,z of each new command. Traced: right down gives 1,0,0; up down while right
        // is held gives 1,1,0; right up gives 0,1,0; up up gives 0,0,0; zoom-in down gives 0,0,1.
        StringBuilder moves = new StringBuilder();
        for (int[] press : presses) {
            // The size before the touch lets the wait see exactly one new command, and get(sent)
            // picks that command.
            int sent = cam.ptz.size();
            touch(wrapper.findViewById(press[0]), press[1]);
            waitFor("a ptz command", () -> cam.ptz.size() == sent + 1);
            PtzRequestVO ptz = cam.ptz.get(sent);
            moves.append(ptz.getX()).append(',').append(ptz.getY()).append(',').append(ptz.getZ()).append(' ');
        }
        assertEquals("1.0,0.0,0.0 1.0,1.0,0.0 0.0,1.0,0.0 0.0,0.0,0.0 0.0,0.0,1.0 ", moves.toString());

        View container = wrapper.findViewById(R.id.videoSurfaceContainer);
        SurfaceView video = wrapper.findViewById(R.id.videoSurface);
        // Spreads two fingers from 100 to 400 pixels apart; zooming in makes the video's layout
        // width larger than its container.
        pinch(video, 100, 400);
        assertTrue("zoomed in: " + video.getLayoutParams().width + " > " + container.getWidth(),
                video.getLayoutParams().width > container.getWidth());
    }

    /** Two fingers moving apart from span to span (pixels). */
    private static void pinch(View view, int from, int to) {
        // All events share one down time, as they belong to one gesture.
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        // The loop sends 13 events: step 0 puts one finger down, step 1 the second finger, steps 2
        // to 11 move, step 12 lifts the second finger.
        int steps = 10;
        for (int step = 0; step <= steps + 2; step++) {
            // The span grows linearly and is clamped after step 10: step 0 gives 100, step 5 gives
            // 100 + 300 * 5 / 10 = 250, steps 10 to 12 give 400.
            int span = from + (to - from) * Math.min(step, steps) / steps;
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            // The fingers sit symmetrically about x = 300; at span 400 they are at 100 and 500.
            coords[0].x = 300 - span / 2f;
            coords[1].x = 300 + span / 2f;
            coords[0].y = coords[1].y = 200;
            int action;
            int count = 2;
            if (step == 0) {
                action = MotionEvent.ACTION_DOWN;
                // The first event reports one pointer, so only the first entries of props and
                // coords are used.
                count = 1;
            } else if (step == 1) {
                // The pointer index 1 shifted into the action marks the second finger as the one
                // going down; the last event marks it going up the same way.
                action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            } else if (step == steps + 2) {
                action = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            } else {
                action = MotionEvent.ACTION_MOVE;
            }
            // Events are 20 ms apart on the shared down time.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, action, count, props, coords,
                    0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    // a getStream errorCode shows the retry, the retry streams; the relay cutting the stream shows it again
    @Test
    public void liveViewErrorsShowTheRetry() {
        // Offline before opening, so the stream request fails, the retry shows, and the loading
        // bar and PTZ controls stay hidden.
        cam.status(NetworkConnectionStatus.OFFLINE);
        Activity wrapper = openCamera();
        waitShown(wrapper, "the retry after DEVICE_OFFLINE", R.id.errorIndicator);
        assertEquals(View.GONE, wrapper.findViewById(R.id.videoLoadingProgressBar).getVisibility());
        assertEquals(View.GONE, wrapper.findViewById(R.id.panTiltShape).getVisibility());
        assertEquals(View.GONE, wrapper.findViewById(R.id.zoomShape).getVisibility());

        // Back online, the retry click asks again and the video plays through one relay client.
        cam.status(NetworkConnectionStatus.ONLINE);
        wrapper.findViewById(R.id.errorIndicator).performClick();
        waitPlaying(wrapper, 1);

        // Stopping the relay cuts the stream, and the retry indicator must show again.
        server.getRelay().stop();
        waitShown(wrapper, "the retry after the relay closed", R.id.errorIndicator);
    }

    /** The wrapper's menu item, and the screen it starts (with the request code it asked for). */
    private Activity openFromMenu(Activity wrapper, int item, int requestCode) {
        shadowOf(wrapper).clickMenuItem(item);
        // clickMenuItem runs the activity's menu handler; the next activity started for a result
        // gives both its intent and its request code.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(wrapper).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        requested = started.intent;
        return open(started.intent);
    }

    private static String shownTime(Activity activity, Date time) {
        // Date then time in the device's locale formats, used to compare with what the screen's
        // date label shows.
        return android.text.format.DateFormat.getDateFormat(activity).format(time) + " "
                + android.text.format.DateFormat.getTimeFormat(activity).format(time);
    }

    private ServerState.PlaybackSession session() {
        // Reads the playbacks map while holding the server state's lock and returns its first
        // session, so it relies on a single playback being open.
        synchronized (server.getState()) {
            return server.getState().playbacks.values().iterator().next();
        }
    }

    // the wrapper's Playback plays the recordings; the timeline follows, a drag seeks, the button speeds up
    @Test
    public void playbackWithTimelineSeekAndSpeed() {
        // Three hours ago rounded down to a whole minute (the division by 60000 drops seconds and
        // milliseconds); the recording lasts two hours from there.
        Date start = new Date((System.currentTimeMillis() - 3 * HOUR) / 60000 * 60000);
        cam.feature(DeviceFeature.PLAYBACK).interval(start, new Date(start.getTime() + 2 * HOUR));
        // The wrapper asks for the playback screen with request code 2, and the new screen gets a
        // surface as well.
        Activity playback = withSurface(openFromMenu(openCamera(), R.id.menu_item_playback, 2));
        assertEquals(DevicePlaybackWrapperActivity_.class, playback.getClass());

        TextView date = playback.findViewById(R.id.selectedDateLabel);
        waitFor("the recording's time", () -> shownTime(playback, start).contentEquals(date.getText()));
        // Two relay clients: the live view's stream and this playback, the second marked as
        // playback.
        waitPlaying(playback, 2); // the live view's stream and the playback
        assertTrue(server.getRelay().getClients().get(1).playback);

        // a slow drag to the left moves the timeline on, to a later time
        RecyclerView timeline = playback.findViewById(R.id.devicePlaybackTimeline);
        // Five events a second apart: down at x 200, moves to 180, 160 and 140, up at 140 because
        // the step is clamped at 3; this slow leftward drag moves the timeline to a later time.
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 4; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            timeline.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 1000, action, 200 - Math.min(step, 3) * 20, 10, 0));
        }
        // The seek reconnects to the relay, making a third client.
        waitPlaying(playback, 3);
        PlaybackSeekRequestVO seek = server.lastRequest("playbackSeek");
        assertEquals(session().identifier, seek.getIdentifier());
        // The sought time must lie more than 10 and less than 60 minutes after the recording's
        // start.
        long minutes = (seek.getTime().getTime() - start.getTime()) / 60000;
        assertTrue("seek " + minutes + " min into the recording", minutes > 10 && minutes < 60);
        waitFor("the time sought", () -> shownTime(playback, seek.getTime()).contentEquals(date.getText()));

        playback.findViewById(R.id.playbackSpeedUpButton).performClick();
        // The speed-up button sets the server's session speed to 2.
        waitFor("double speed", () -> session().speed == 2);
    }

    // a failed interval list shows the retry, which plays; no recordings shows "no files" and plays nothing
    @Test
    public void playbackErrorsShowTheRetry() {
        // PLAYBACK with no interval: the screen shows no files, hides the loading bar and never
        // asks for a playback.
        cam.feature(DeviceFeature.PLAYBACK);
        Activity wrapper = openCamera();
        Activity empty = withSurface(openFromMenu(wrapper, R.id.menu_item_playback, 2));
        waitShown(empty, "no recordings", R.id.noFilesToPlayback);
        assertEquals(View.GONE, empty.findViewById(R.id.videoLoadingProgressBar).getVisibility());
        assertEquals(0, server.calls("getPlayback").size());

        // A one-hour recording ending an hour ago is added, and the next interval list call is
        // made to fail, so the second playback screen shows the retry.
        cam.interval(new Date(System.currentTimeMillis() - 2 * HOUR), new Date(System.currentTimeMillis() - HOUR));
        server.failNext("playbackGetIntervals", "SOME_ERROR");
        Activity playback = withSurface(openFromMenu(wrapper, R.id.menu_item_playback, 2));
        waitShown(playback, "the retry", R.id.errorIndicator);
        assertEquals(View.GONE, playback.findViewById(R.id.videoLoadingProgressBar).getVisibility());
        playback.findViewById(R.id.errorIndicator).performClick();
        // The retry lists the intervals again and plays; the earlier empty screen made no stream,
        // so two clients are the live view's and this one.
        waitPlaying(playback, 2);
    }

    // the wrapper's Motion detection: zones, enable and sensitivity saved; the result goes back to the caller
    @Test
    public void motionZonesSaved() {
        cam.feature(DeviceFeature.MOTION_DETECTION, DeviceFeature.MOTION_DETECTION_MASKING, DeviceFeature.MOTION_DETECTION_SENSITIVITY);
        // A stored configuration, enabled with sensitivity 3, which the screen must show; the
        // SENSITIVITY feature makes the sensitivity block visible.
        cam.vo.getMotionConfig().setEnabled(true); // saved before, with no zones yet
        cam.vo.getMotionConfig().setSensitivity(3);
        // The wrapper opens motion detection with request code 1.
        Activity motion = openFromMenu(openCamera(), R.id.menu_item_motion_detection, 1);
        assertEquals(View.VISIBLE, motion.findViewById(R.id.sensitivity_block).getVisibility());
        assertTrue(((CheckBox) motion.findViewById(R.id.enableCheckbox)).isChecked());
        assertEquals(3, ((SeekBar) motion.findViewById(R.id.sensitivity_seekbar)).getProgress());

        motion.findViewById(R.id.select_all_button).performClick();
        ((SeekBar) motion.findViewById(R.id.sensitivity_seekbar)).setProgress(7);
        ((CheckBox) motion.findViewById(R.id.enableCheckbox)).setChecked(true);
        motion.findViewById(R.id.save).performClick();
        waitFor("the screen closing", motion::isFinishing);

        MotionDetectionConfigurationVO saved = cam.vo.getMotionConfig();
        // After select-all the saved grid has 396 characters other than "0".
        assertEquals(396, saved.getGrid().replace("0", "").length());
        assertTrue(saved.getEnabled());
        assertEquals(7, saved.getSensitivity().intValue());
        // The screen's result code, with the saved configuration returned under
        // motionDetectionConfig and the same grid the server stored.
        assertEquals(320, shadowOf(motion).getResultCode());
        MotionDetectionConfigurationVO returned = (MotionDetectionConfigurationVO)
                shadowOf(motion).getResultIntent().getSerializableExtra("motionDetectionConfig");
        assertEquals(saved.getGrid(), returned.getGrid());
    }

    /**
     * The older video screen as HomeActivity.openDeviceDetails starts it (nothing in the app hands it a
     * device list), after the home screen has loaded the user's devices.
     */
    private DeviceActivity_ openOlderScreen() {
        storeSession(USER);
        // Opening home makes the repository load the user's devices; the wait makes sure the
        // camera is findable before the screen that uses it opens.
        open(HomeActivity_.intent(RuntimeEnvironment.getApplication()).get());
        waitFor("the user's devices", () -> com.welreto.smarthome.devicestore.UserDataRepository
                .getInstance(RuntimeEnvironment.getApplication()).findDevice(cam.getId()) != null);
        // The device extra is a deep copy made by serialization, so the screen does not share the
        // server state's object.
        Intent intent = DeviceActivity_.intentBuilder(RuntimeEnvironment.getApplication())
                .extra("device", org.apache.commons.lang3.SerializationUtils.clone(cam.vo)).get();
        return (DeviceActivity_) withSurface(open(intent));
    }

    // the older screen plays the stream (ijkplayer), pans, records on the server; motion config comes back
    @Test
    public void olderVideoScreenPlaysPansAndRecords() {
        cam.feature(DeviceFeature.PAN_TILT, DeviceFeature.MOTION_DETECTION_MASKING);
        DeviceActivity_ screen = openOlderScreen();
        waitFor("the video playing", () -> screen.findViewById(R.id.videoLoadingProgressBar).getVisibility() == View.GONE);
        // The stream request carries this camera's id.
        assertEquals(cam.getId(), ((com.welreto.server.api.mobile.device.message.GetStreamRequestVO) server.lastRequest("getStream")).getDeviceId());

        // Pan-left down sends x = -1; cancel then sends a stop with x and y both 0.
        touch(screen.findViewById(R.id.panLeft), MotionEvent.ACTION_DOWN);
        waitFor("a ptz command", () -> cam.ptz.size() == 1);
        assertEquals(-1f, cam.ptz.get(0).getX(), 0f);
        touch(screen.findViewById(R.id.panLeft), MotionEvent.ACTION_CANCEL);
        waitFor("the stop", () -> cam.ptz.size() == 2);
        assertEquals("0.0,0.0", cam.ptz.get(1).getX() + "," + cam.ptz.get(1).getY()); // the stop

        // Start then stop recording: the server marks recording, then keeps one interval and
        // clears the mark.
        screen.findViewById(R.id.start_recording_button).performClick();
        waitFor("recording", () -> cam.recordingSince != null);
        screen.findViewById(R.id.stop_recording_button).performClick();
        waitFor("the recording kept", () -> cam.intervals.size() == 1 && cam.recordingSince == null);

        // (device_menu keeps this item hidden and nothing here shows it: the menu handler is called as a click would)
        Activity motion = openFromMenu(screen, R.id.menu_item_motion_detection, 110);
        motion.findViewById(R.id.select_all_button).performClick();
        motion.findViewById(R.id.save).performClick();
        waitFor("the screen closing", motion::isFinishing);
        // Hands the motion screen's result to the older screen through the intent it started,
        // after which the screen's device has the server's grid.
        shadowOf(screen).receiveResult(requested, shadowOf(motion).getResultCode(), shadowOf(motion).getResultIntent());
        assertEquals(cam.vo.getMotionConfig().getGrid(), screen.device.getMotionConfig().getGrid());
    }

    // an offline device shows the offline text and asks for no stream; online, a stream
    // that reports no video size plays
    @Test
    public void olderVideoScreenOffline() {
        // Offline, the screen shows the offline text and makes no stream request.
        cam.status(NetworkConnectionStatus.OFFLINE);
        DeviceActivity_ screen = openOlderScreen();
        waitShown(screen, "the offline text", R.id.offlineText);
        assertEquals(View.GONE, screen.findViewById(R.id.videoLoadingProgressBar).getVisibility());
        assertEquals(0, server.calls("getStream").size());

        cam.status(NetworkConnectionStatus.ONLINE);
        // The first stream reports width and height 0 before a second screen opens, which must
        // still play.
        cam.vo.getStreams().get(0).setW(0);
        cam.vo.getStreams().get(0).setH(0);
        DeviceActivity_ online = openOlderScreen();
        waitFor("the video playing", () -> online.findViewById(R.id.videoLoadingProgressBar).getVisibility() == View.GONE);
    }
}
