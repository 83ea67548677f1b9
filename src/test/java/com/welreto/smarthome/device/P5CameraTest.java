package com.welreto.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioRecord;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.linkwil.easycamsdk.EasyCamApi;
import com.welreto.smarthome.AppTest;
import com.welreto.smarthome.HomeActivity_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedCameraSession;
import com.welreto.standin.ServerState;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/** The P5 camera and doorbell screen: live view through the camera SDK and its controls. */
public class P5CameraTest extends AppTest {

    @After
    public void closeScreens() {
        P5Screens.closeAll();
        ShadowAudioRecord.clearSource();
    }

    /** The user's camera screen, opened as the incoming-call accept opens it, once its video shows. */
    private P5CameraDeviceActivity_ liveView(String model, String serial) {
        server.addUser(P5Screens.USER, "secret123");
        storeSession(P5Screens.USER);
        P5CameraDeviceActivity_ camera = P5Screens.open(P5Screens.intent(P5Screens.addDevice(server, model, "Cam", serial))).get();
        waitFor("the first frame decoded", () -> camera.findViewById(R.id.videoLoadingProgressBar).getVisibility() == View.GONE);
        return camera;
    }

    /** The camera stops sending (out of range) and 5 s pass: the screen's 2-s idle check runs. */
    private static void cameraFallsSilent(P5CameraDeviceActivity_ camera) {
        EasyCamApi.getInstance().logOut(camera.cameraHandle);
        camera.lastFrameTime = new Date(System.currentTimeMillis() - 6000);
        new UiPostingTimerTask(camera).run();
        waitFor("the retry offered", () -> camera.findViewById(R.id.errorIndicator).getVisibility() == View.VISIBLE);
    }

    private static int shownIcon(P5CameraDeviceActivity_ camera, int id) {
        return shadowOf(((ImageView) camera.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // J1 (and J4's Wi-Fi indicator): the doorbells list opens the doorbell, which logs in through
    // the SDK and shows its decoded video
    @Test
    public void liveViewFromTheDoorbellsList() {
        server.addUser(P5Screens.USER, "secret123");
        storeSession(P5Screens.USER);
        P5Screens.addDevice(server, "P5_DOORBELL", "Front door", "DB-J1");
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();

        home.findViewById(R.id.left_menu_doorbells).performClick();
        waitFor("the doorbell listed", () -> {
            ListView list = home.findViewById(R.id.devices_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
        ListView list = home.findViewById(R.id.devices_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = nextStarted(home);
        assertEquals(P5CameraDeviceActivity_.class.getName(), next.getComponent().getClassName());

        P5CameraDeviceActivity_ camera = P5Screens.open(next).get();
        waitFor("the first frame decoded", () -> camera.findViewById(R.id.videoLoadingProgressBar).getVisibility() == View.GONE);
        assertEquals("Front door", camera.getSupportActionBar().getTitle().toString());
        // the camera reports 75 % Wi-Fi in its stream status
        waitFor("the Wi-Fi level shown", () -> shownIcon(camera, R.id.wifiIndicator) == R.drawable.wifi_3);
    }

    // J2: talk opens the camera's talk channel and sends it the microphone, until a second tap
    // closes the channel
    @Test
    public void talkOpensAndClosesTheTalkChannel() {
        P5CameraDeviceActivity_ camera = liveView("P5_DOORBELL", "DB-J2");
        // a microphone that gives 20 ms of sound per read, as a real one does
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
        View talk = camera.findViewById(R.id.talkButton);

        talk.performClick();
        assertEquals(R.drawable.device_action_microphone_on, shownIcon(camera, R.id.talkButton));
        waitFor("the camera playing the microphone", () -> EasyCamApi.standInCamera("DB-J2").getTalkBytesPlayed() > 0);

        talk.performClick();
        assertEquals(R.drawable.device_action_microphone_off, shownIcon(camera, R.id.talkButton));
        waitFor("the microphone released", () -> !camera.talking
                && camera.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED);
    }

    // J3: the speaker button silences the camera's sound and turns it on again
    @Test
    public void speakerTurnsTheCameraSoundOffAndOn() {
        AtomicLong played = new AtomicLong();
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            P5CameraDeviceActivity_ camera = liveView("P5_CAMERA", "CAM-J3");
            waitFor("the camera heard", () -> played.get() > 0);
            View speaker = camera.findViewById(R.id.speakerButton);

            speaker.performClick();
            assertEquals(R.drawable.device_action_speaker_off, shownIcon(camera, R.id.speakerButton));
            settle(200);
            played.set(0);
            settle(300);
            assertEquals(0, played.get());

            speaker.performClick();
            assertEquals(R.drawable.device_action_speaker_on, shownIcon(camera, R.id.speakerButton));
            waitFor("the camera heard again", () -> played.get() > 0);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    // J6: a live view that has had no frame for 5 s is closed: the SDK session ends, the decoder
    // stops and the retry shows
    @Test
    public void idleSessionIsClosed() {
        P5CameraDeviceActivity_ camera = liveView("P5_CAMERA", "CAM-J6");

        cameraFallsSilent(camera);
        assertEquals(View.GONE, camera.findViewById(R.id.videoLoadingProgressBar).getVisibility());
        assertEquals(false, SharedCameraSession.getInstance(camera).isLoggedIn());
        assertEquals(false, camera.decoder.running);
    }

    // J5: retry (the only one of snapshot, record, retry and quality with an implementation) logs
    // in again and the video comes back
    @Test
    public void retryBringsTheVideoBack() {
        P5CameraDeviceActivity_ camera = liveView("P5_CAMERA", "CAM-J5");
        cameraFallsSilent(camera);

        camera.findViewById(R.id.errorIndicator).performClick();
        waitFor("the video back", () -> SharedCameraSession.getInstance(camera).isLoggedIn()
                && camera.findViewById(R.id.errorIndicator).getVisibility() == View.GONE
                && camera.findViewById(R.id.videoLoadingProgressBar).getVisibility() == View.GONE);
    }

    // a device without a password closes the screen; a password the camera refuses leaves the
    // screen loading, with no session
    @Test
    public void failedLogins() {
        server.addUser(P5Screens.USER, "secret123");
        storeSession(P5Screens.USER);
        ServerState.Device noPassword = P5Screens.addDevice(server, "P5_CAMERA", "Cam", "CAM-NOPW");
        noPassword.vo.getAttributes().clear();
        ServerState.Device refused = P5Screens.addDevice(server, "P5_CAMERA", "Cam", "CAM-REFUSED")
                .attribute("P5_CAMERA_PASSWORD", "");

        P5CameraDeviceActivity_ closed = P5Screens.open(P5Screens.intent(noPassword)).get();
        waitFor("the screen closed", closed::isFinishing);

        P5CameraDeviceActivity_ camera = P5Screens.open(P5Screens.intent(refused)).get();
        waitFor("the login answered", () -> !camera.loggingIn);
        settle(100);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.videoLoadingProgressBar).getVisibility());
        assertEquals(-1, camera.cameraHandle);
        assertEquals(false, SharedCameraSession.getInstance(camera).isLoggedIn());
    }
}
