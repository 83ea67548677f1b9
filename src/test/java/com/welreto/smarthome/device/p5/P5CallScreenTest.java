/*
 * Checks a doorbell's incoming call from the push to the call screen's answer. Each test builds an
 * INCOMING_CALL push with ring(), starts the messaging service with it, and builds the call screen
 * from the activity intent the service starts. The main looper is moved on in virtual time, so the
 * one-second wait before ringing and the 20 s unanswered timeout take no real time. The shared
 * vibrator shadow is read after each action, and camera screens opened through P5Screens are
 * closed after every test.
 */
package com.welreto.smarthome.device.p5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.welreto.smarthome.AppTest;
import com.welreto.smarthome.R;
import com.welreto.smarthome.device.P5CameraDeviceActivity_;
import com.welreto.smarthome.device.P5Screens;
import com.welreto.smarthome.fcm.MyFirebaseMessagingService_;
import com.welreto.standin.ServerState;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

/** A doorbell's incoming call: the push opens the call screen, which rings until answered. */
public class P5CallScreenTest extends AppTest {

    /**
     * The application receives the push, and its audio and vibrator services are set up and read
     * by the tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        // Destroys the live view that incomingCallAccepted opens through P5Screens.open, so its
        // SDK session and decoder do not carry into the next test.
        P5Screens.closeAll();
    }

    /** The doorbell's call push reaches the app; returns the activity it starts, if any. */
    private Intent ring(ServerState.Device doorbell) {
        // The push carries the device id as text next to the name, and the call screen shows that
        // name.
        Intent push = new Intent(app, MyFirebaseMessagingService_.class)
                .putExtra("command", "INCOMING_CALL")
                .putExtra("deviceId", String.valueOf(doorbell.getId()))
                .putExtra("deviceName", doorbell.vo.getName());
        // One start command with start id 1; the application's shadow records any activity the
        // service starts, and the next line returns it, or null if none was started.
        Robolectric.buildService(MyFirebaseMessagingService_.class, push).create().startCommand(0, 1);
        return shadowOf(app).getNextStartedActivity();
    }

    private ServerState.Device doorbell(String serial) {
        // the phone's ringtone and ringer volume, which Robolectric's phone lacks
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The flags value 0 sets the ring stream to its maximum without showing any UI.
        audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        // MediaInfo(30000, 0) gives the default ringtone a 30 s duration and no preparation delay,
        // so the media player shadow can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        server.addUser(P5Screens.USER, "secret123");
        // The session is stored before the device is added under the same user, so the app opens
        // signed in.
        storeSession(P5Screens.USER);
        return P5Screens.addDevice(server, "P5_DOORBELL", "Front door", serial);
    }

    private ShadowVibrator vibrator() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
    }

    // the call screen names the doorbell and rings after a second; accept stops the ringing
    // and opens the doorbell's live view
    @Test
    public void incomingCallAccepted() {
        ServerState.Device doorbell = doorbell("DB-17A");
        Intent call = ring(doorbell);
        // ring() returned the started intent, so this checks that the push opened the call screen
        // and not some other activity.
        assertEquals(P5CallScreenActivity_.class.getName(), call.getComponent().getClassName());

        ActivityController<P5CallScreenActivity_> controller = Robolectric.buildActivity(P5CallScreenActivity_.class, call).setup();
        P5CallScreenActivity_ screen = controller.get();
        assertTrue(screenText(screen).contains("Front door"));
        // Before this second passes, the ringtone and vibration below are not yet expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.ringtone.isPlaying());
        assertTrue(vibrator().isVibrating());
        // The pattern is 0 ms delay, then 250 ms on, 250 ms off and 250 ms on.
        assertArrayEquals(new long[]{0, 250, 250, 250}, vibrator().getPattern());

        screen.findViewById(R.id.callScreenPositiveButton).performClick();
        Intent live = nextStarted(screen);
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        // Cancellation is checked only after the screen is paused, stopped and destroyed.
        assertTrue(vibrator().isCancelled());
        assertEquals(P5CameraDeviceActivity_.class.getName(), live.getComponent().getClassName());

        P5CameraDeviceActivity_ camera = P5Screens.open(live).get();
        // The live view counts as shown once its loading spinner is gone.
        waitFor("the doorbell's video", () -> camera.findViewById(R.id.videoLoadingProgressBar).getVisibility() == View.GONE);
        assertEquals("Front door", camera.getSupportActionBar().getTitle().toString());
    }

    // reject closes the call screen and the ringing; a call nobody answers closes after 20 s
    @Test
    public void incomingCallRejectedOrUnanswered() {
        ServerState.Device doorbell = doorbell("DB-17R");

        ActivityController<P5CallScreenActivity_> rejected = Robolectric.buildActivity(P5CallScreenActivity_.class, ring(doorbell)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rejected.get().findViewById(R.id.callScreenNegativeButton).performClick();
        assertTrue(rejected.get().isFinishing());
        // Reject starts no activity, unlike accept.
        assertNull(shadowOf(rejected.get()).getNextStartedActivity());
        rejected.pause().stop().destroy();
        assertTrue(vibrator().isCancelled());
        assertTrue(!rejected.get().ringtone.isPlaying());

        // The same doorbell rings again, and this screen is never clicked.
        ActivityController<P5CallScreenActivity_> unanswered = Robolectric.buildActivity(P5CallScreenActivity_.class, ring(doorbell)).setup();
        // 20 s of virtual time passes with no answer, which is enough for the screen to finish by
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(unanswered.get().isFinishing());
        assertNull(shadowOf(unanswered.get()).getNextStartedActivity());
    }

    // a phone without a ringtone (RingtoneManager gives none): the call screen still rings by vibrating
    @Test
    public void incomingCallWithoutRingtone() {
        // This test does not call doorbell(), so no ringtone media info or ring volume is set up,
        // and the screen's ringtone stays null.
        server.addUser(P5Screens.USER, "secret123");
        storeSession(P5Screens.USER);
        Intent call = ring(P5Screens.addDevice(server, "P5_DOORBELL", "Front door", "DB-17N"));

        P5CallScreenActivity_ screen = keep(Robolectric.buildActivity(P5CallScreenActivity_.class, call).setup()).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(screen.ringtone);
        assertTrue(vibrator().isVibrating());
    }
}
