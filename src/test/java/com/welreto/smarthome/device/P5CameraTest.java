package com.welreto.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioRecord;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.linkwil.easycamsdk.EasyCamApi;
import com.welreto.smarthome.AppTest;
import com.welreto.smarthome.HomeActivity_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedCameraSession;
import com.welreto.standin.ServerState;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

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

    // with the Wi-Fi indicator: the doorbells list opens the doorbell, which logs in through
    // the SDK and shows its decoded video
    @Test
    public void liveViewFromTheDoorbellsList() {
        server.addUser(P5Screens.USER, "secret123");
        storeSession(P5Screens.USER);
        P5Screens.addDevice(server, "P5_DOORBELL", "Front door", "DB-1");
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

    // talk opens the camera's talk channel and sends it the microphone, until a second tap
    // closes the channel
    @Test
    public void talkOpensAndClosesTheTalkChannel() {
        P5CameraDeviceActivity_ camera = liveView("P5_DOORBELL", "DB-2");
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
        waitFor("the camera playing the microphone", () -> EasyCamApi.standInCamera("DB-2").getTalkBytesPlayed() > 0);

        talk.performClick();
        assertEquals(R.drawable.device_action_microphone_off, shownIcon(camera, R.id.talkButton));
        waitFor("the microphone released", () -> !camera.talking
                && camera.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED);
    }

    // the speaker button silences the camera's sound and turns it on again
    @Test
    public void speakerTurnsTheCameraSoundOffAndOn() {
        AtomicLong played = new AtomicLong();
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            P5CameraDeviceActivity_ camera = liveView("P5_CAMERA", "CAM-3");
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

    // a live view that has had no frame for 5 s is closed: the SDK session ends, the decoder
    // stops and the retry shows
    @Test
    public void idleSessionIsClosed() {
        P5CameraDeviceActivity_ camera = liveView("P5_CAMERA", "CAM-6");

        cameraFallsSilent(camera);
        assertEquals(View.GONE, camera.findViewById(R.id.videoLoadingProgressBar).getVisibility());
        assertEquals(false, SharedCameraSession.getInstance(camera).isLoggedIn());
        assertEquals(false, camera.decoder.running);
    }

    // retry logs in again and the video comes back
    @Test
    public void retryBringsTheVideoBack() {
        P5CameraDeviceActivity_ camera = liveView("P5_CAMERA", "CAM-5");
        cameraFallsSilent(camera);

        camera.findViewById(R.id.errorIndicator).performClick();
        waitFor("the video back", () -> SharedCameraSession.getInstance(camera).isLoggedIn()
                && camera.findViewById(R.id.errorIndicator).getVisibility() == View.GONE
                && camera.findViewById(R.id.videoLoadingProgressBar).getVisibility() == View.GONE);
    }

    // snapshot saves the picture the video shows as a JPEG of the video's size in the app's
    // pictures folder
    @Test
    public void snapshotSavesThePicture() throws Exception {
        P5CameraDeviceActivity_ camera = liveView("P5_CAMERA", "CAM-5S");
        View snapshot = camera.findViewById(R.id.snapshotButton);
        waitFor("the snapshot button shown", () -> snapshot.getVisibility() == View.VISIBLE);

        snapshot.performClick();
        waitFor("the saved toast", () -> "Snapshot saved.".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(256, picture.getWidth());
        assertEquals(144, picture.getHeight());
    }

    // record writes the video the camera sends, from the first tap to the second, into an MP4
    // file in the app's movies folder
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void recordWritesTheLiveVideo() throws Exception {
        P5CameraDeviceActivity_ camera = liveView("P5_DOORBELL", "DB-5R");
        List<byte[]> sent = framesSent(camera);
        View record = camera.findViewById(R.id.videoRecordButton);
        waitFor("the record button shown", () -> record.getVisibility() == View.VISIBLE);
        // on a phone 360dp wide the row fits: its four buttons stand whole inside its padding
        ViewGroup row = (ViewGroup) record.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View button = row.getChildAt(i);
            assertTrue(button.getWidth() > 0 && button.getLeft() >= row.getPaddingLeft()
                    && button.getRight() <= row.getWidth() - row.getPaddingRight());
        }

        record.performClick();
        assertEquals(R.drawable.p5_camera_record_on, shownIcon(camera, R.id.videoRecordButton));
        int tapped = sent.size();
        waitFor("three key frames sent", () -> sent.subList(tapped, sent.size()).stream()
                .filter(frame -> frame[4] == 0x67).count() >= 3);
        record.performClick();
        assertEquals(R.drawable.p5_camera_record_off, shownIcon(camera, R.id.videoRecordButton));
        waitFor("the saved toast", () -> "Video saved.".equals(ShadowToast.getTextOfLatestToast()));

        File[] saved = camera.getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
        assertEquals(1, saved.length);
        // Robolectric's muxer writes the samples as given: the frames the camera sent, one after the
        // other, from a key frame (sequence parameter set first) on, and at least a second of them
        byte[] video = Files.readAllBytes(saved[0].toPath());
        assertEquals(0x67, video[4]);
        assertTrue(framesHeld(video, sent) >= 15);
    }

    /** Every video frame the camera sends from now on, passed on to the screen. */
    private static List<byte[]> framesSent(P5CameraDeviceActivity_ camera) {
        List<byte[]> sent = new CopyOnWriteArrayList<>();
        StreamFrameReceiver screen = new StreamFrameReceiver(camera);
        EasyCamApi.getInstance().setAVStreamCallback(new EasyCamApi.EasyCamAVStreamCallback() {
            @Override
            public void receiveAudioStream(int channel, byte[] data, int length, int bits, long timestamp) {
                screen.receiveAudioStream(channel, data, length, bits, timestamp);
            }

            @Override
            public void receiveVideoStream(int channel, byte[] data, int length, int frameRate, long timestamp,
                    int frameType, int width, int height, int status) {
                sent.add(Arrays.copyOf(data, length));
                screen.receiveVideoStream(channel, data, length, frameRate, timestamp, frameType, width, height, status);
            }
        });
        return sent;
    }

    /** How many of the sent frames, one after the other, make up the whole file (0: none do). */
    private static int framesHeld(byte[] file, List<byte[]> sent) {
        for (int first = 0; first < sent.size(); first++) {
            int offset = 0;
            int next = first;
            while (next < sent.size() && offset + sent.get(next).length <= file.length
                    && Arrays.equals(sent.get(next), Arrays.copyOfRange(file, offset, offset + sent.get(next).length))) {
                offset += sent.get(next++).length;
            }
            if (offset == file.length && next > first) {
                return next - first;
            }
        }
        return 0;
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

    // back on the screen after another screen covered it (its surface kept), the live video
    // comes back: a new session and decoder, and a first frame shown again
    @Test
    public void videoBackAfterPauseAndResume() {
        server.addUser(P5Screens.USER, "secret123");
        storeSession(P5Screens.USER);
        ActivityController<P5CameraDeviceActivity_> screen =
                P5Screens.open(P5Screens.intent(P5Screens.addDevice(server, "P5_CAMERA", "Cam", "CAM-1R")));
        P5CameraDeviceActivity_ camera = screen.get();
        waitFor("the first frame decoded", () -> camera.findViewById(R.id.videoLoadingProgressBar).getVisibility() == View.GONE);

        screen.pause().resume();
        waitFor("the video back", () -> SharedCameraSession.getInstance(camera).isLoggedIn() && camera.decoder.running
                && camera.findViewById(R.id.videoLoadingProgressBar).getVisibility() == View.GONE);
    }

    // a device the user no longer has (e.g. a call for a removed doorbell) closes the screen, both
    // when the user data is reloaded first and when the cache is fresh
    @Test
    public void unknownDeviceClosesTheScreen() {
        server.addUser(P5Screens.USER, "secret123");
        storeSession(P5Screens.USER);
        Intent unknown = P5CameraDeviceActivity_.intent(RuntimeEnvironment.getApplication()).loadDeviceId(987654L).get();

        P5CameraDeviceActivity_ reloaded = P5Screens.open(unknown).get();
        waitFor("the screen closed after the reload", reloaded::isFinishing);
        P5CameraDeviceActivity_ cached = P5Screens.open(unknown).get();
        waitFor("the screen closed from the cache", cached::isFinishing);
        assertEquals(1, server.calls("getUserData").size());
    }
}
