package com.welreto.smarthome.device.p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.linkwil.easycamsdk.EasyCamApi;
import com.welreto.smarthome.AppTest;
import com.welreto.smarthome.R;
import com.welreto.smarthome.device.P5CameraDeviceActivity_;
import com.welreto.smarthome.device.P5Screens;
import com.welreto.standin.ServerState;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The P5 settings list and its screens, reached from the camera screen's menu. */
public class P5SettingsTest extends AppTest {

    /**
     * Set by each settings() call; tap() and open() read it, so every test must call settings()
     * first.
     */
    private P5SettingsListActivity_ list;

    @After
    public void closeScreens() {
        // Destroys the camera screen that settings() left paused and stopped.
        P5Screens.closeAll();
    }

    /** The settings list of a new P5 device of the user, opened from its camera screen's menu. */
    private P5SettingsListActivity_ settings(String model, String serial, String password) {
        server.addUser(P5Screens.USER, "secret123");
        storeSession(P5Screens.USER);
        ServerState.Device device = P5Screens.addDevice(server, model, "Cam", serial).attribute(model + "_PASSWORD", password);
        ActivityController<P5CameraDeviceActivity_> camera = P5Screens.open(P5Screens.intent(device));
        // With the camera's own password, this also waits for the video. With any other password
        // it waits only for the device to load. For example, with "not-its-password" and serial
        // CAM-REFUSING, the first operand of the || is true, so the wait ends once device is set.
        waitFor("the live view", () -> camera.get().device != null
                && (!password.equals("pw-" + serial) || camera.get().findViewById(R.id.videoLoadingProgressBar).getVisibility() == View.GONE));
        shadowOf(camera.get()).clickMenuItem(R.id.menu_item_settings);
        Intent next = nextStarted(camera.get());
        // The camera screen is kept for closeAll() to destroy, because the settings list was
        // started from it.
        P5Screens.leave(camera);
        return list = launch(next);
    }

    private P5SettingsListActivity_ settings(String model, String serial) {
        // Uses the camera's own password, so the login succeeds.
        return settings(model, serial, "pw-" + serial);
    }

    /** Taps the list entry with this title; returns the intent it starts. */
    private Intent tap(int title) {
        ListView view = list.findViewById(R.id.settings_list);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Entries match on their displayed string, so two entries with the same title would
            // resolve to the first one.
            if (view.getAdapter().getItem(i).equals(list.getString(title))) {
                // The position is passed as both the position and the row id, and the row view is
                // built fresh from the adapter.
                view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
                return nextStarted(list);
            }
        }
        // A title that is not in the list fails the test here, not with a null intent later.
        throw new AssertionError("no entry " + list.getString(title));
    }

    /** Taps the entry and opens the screen it starts, as the user does each time. */
    private <T extends Activity> T open(int title) {
        // T is inferred from the caller's variable, so a screen of the wrong class fails with a
        // ClassCastException at that assignment.
        return launch(tap(title));
    }

    /** The text of the last toast shown (the app's toasts have a view of their own). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown since the last reset; otherwise it reads the
        // text view inside the app's own toast layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Saves, waits for the confirmation, and leaves the screen. */
    private static void save(Activity screen, int button) {
        // Clearing first means an earlier "saved" toast cannot satisfy the wait.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        waitFor("the save confirmed", () -> screen.getString(R.string.general_save_successful).equals(toast()));
        // Finishing makes the next open() start a fresh screen that loads again from the camera.
        screen.finish();
    }

    private static int shownImage(ImageView view) {
        // Gives the resource id the drawable was created from, for comparing with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    // the doorbell's list offers its six settings, each opening its screen for the
    // device; device info shows its title
    @Test
    public void settingsListOpensEachScreen() {
        settings("P5_DOORBELL", "DB-7");
        assertEquals("Settings", list.getSupportActionBar().getTitle().toString());
        // The doorbell's list has exactly six entries, one for each title below.
        assertEquals(6, ((ListView) list.findViewById(R.id.settings_list)).getAdapter().getCount());
        int[] titles = {R.string.device_settings_audio_and_led_title, R.string.device_settings_mirror_and_flip_title,
                R.string.device_settings_motion_detection_title, R.string.device_settings_tamper_alarm_title,
                R.string.device_settings_time_title, R.string.device_settings_device_info_title};
        Class<?>[] screens = {P5SettingsAudioAndLedActivity_.class, P5SettingsMirrorAndFlipActivity_.class,
                P5SettingsDoorbellMotionDetectonActivity_.class, P5SettingsTamperAlarmActivity_.class,
                P5SettingsTimeActivity_.class, P5SettingsDeviceInfoActivity_.class};
        Intent next = null;
        for (int i = 0; i < titles.length; i++) {
            next = tap(titles[i]);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The defaults differ (0 and -1), so if the extra is missing on either intent the
            // values cannot match and the check fails.
            assertEquals(list.getIntent().getLongExtra("deviceId", 0), next.getLongExtra("deviceId", -1));
        }
        // Only the last intent, for device info, is launched.
        P5SettingsDeviceInfoActivity_ info = launch(next);
        assertEquals("Device info", info.getSupportActionBar().getTitle().toString());
    }

    // volumes and LED load from the doorbell and, saved, come back on reopening
    @Test
    public void audioAndLedSaved() {
        settings("P5_DOORBELL", "DB-8");
        P5SettingsAudioAndLedActivity_ screen = open(R.string.device_settings_audio_and_led_title);
        // devInfo becomes non-null when the screen has loaded from the camera.
        waitFor("the settings loaded", () -> screen.devInfo != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.doorbellButtonVolumeBlock).getVisibility());
        ((SeekBar) screen.findViewById(R.id.settings_mic_volume)).setProgress(30);
        ((SeekBar) screen.findViewById(R.id.settings_speaker_volume)).setProgress(40);
        ((SeekBar) screen.findViewById(R.id.settings_doorbell_button_volume)).setProgress(50);
        // Inverting the loaded state keeps the test independent of the camera's default LED
        // setting.
        boolean led = ((Switch) screen.findViewById(R.id.settings_led_switch)).isChecked();
        ((Switch) screen.findViewById(R.id.settings_led_switch)).setChecked(!led);
        save(screen, R.id.deviceSettingsAudioAndLedSaveButton);

        // Reopening reads the values back from the camera, not from the screen just finished.
        P5SettingsAudioAndLedActivity_ again = open(R.string.device_settings_audio_and_led_title);
        waitFor("the settings loaded", () -> again.devInfo != null);
        assertEquals(30, ((SeekBar) again.findViewById(R.id.settings_mic_volume)).getProgress());
        assertEquals(40, ((SeekBar) again.findViewById(R.id.settings_speaker_volume)).getProgress());
        assertEquals(50, ((SeekBar) again.findViewById(R.id.settings_doorbell_button_volume)).getProgress());
        assertEquals(!led, ((Switch) again.findViewById(R.id.settings_led_switch)).isChecked());
    }

    // the camera's time zone is selected on opening; another one, saved, comes back
    @Test
    public void timeZoneSaved() {
        settings("P5_CAMERA", "CAM-9");
        P5SettingsTimeActivity_ screen = open(R.string.device_settings_time_title);
        waitFor("the zone loaded", () -> screen.devInfo != null);
        Spinner zones = screen.findViewById(R.id.settingsTimeTimezone);
        // Tokyo (UTC+9, no DST), or Hawaii (UTC-10) where the camera already keeps Tokyo time
        String tokyo = "(GMT+09:00) Osaka, Sapporo, Tokyo";
        // This always picks a zone other than the loaded one: Tokyo, unless Tokyo is already
        // selected.
        String zone = tokyo.equals(zones.getSelectedItem()) ? "(GMT-10:00) Hawaii" : tokyo;
        // If no item matches, the selection stays as loaded and the later check fails.
        for (int i = 0; i < zones.getCount(); i++) {
            if (zone.equals(zones.getItemAtPosition(i))) {
                zones.setSelection(i);
            }
        }
        save(screen, R.id.deviceSettingsTimeSaveButton);

        P5SettingsTimeActivity_ again = open(R.string.device_settings_time_title);
        waitFor("the zone loaded", () -> again.devInfo != null);
        assertEquals(zone, ((Spinner) again.findViewById(R.id.settingsTimeTimezone)).getSelectedItem());
        // The camera keeps the offset in seconds: Tokyo is 9 × 3600 = 32400 and Hawaii is −36000.
        assertEquals(zone.equals(tokyo) ? 9 * 3600 : -10 * 3600, (int) again.devInfo.getTimeZone());
    }

    // the doorbell's tamper alarm, switched on and saved, comes back on
    @Test
    public void tamperAlarmSaved() {
        settings("P5_DOORBELL", "DB-10");
        P5SettingsTamperAlarmActivity_ screen = open(R.string.device_settings_tamper_alarm_title);
        waitFor("the alarm loaded", () -> screen.devInfo != null);
        Switch alarm = screen.findViewById(R.id.settings_tamper_alarm_switch);
        // A new doorbell starts with the tamper alarm off, so this save really changes it.
        assertEquals(false, alarm.isChecked());
        alarm.setChecked(true);
        save(screen, R.id.deviceSettingsTamperAlarmSaveButton);

        P5SettingsTamperAlarmActivity_ again = open(R.string.device_settings_tamper_alarm_title);
        waitFor("the alarm loaded", () -> again.devInfo != null);
        assertEquals(true, ((Switch) again.findViewById(R.id.settings_tamper_alarm_switch)).isChecked());
    }

    // mirror turns the camera's picture over sideways, flip upside down; each closes the
    // screen and the settings list with it
    @Test
    public void mirrorAndFlip() {
        settings("P5_CAMERA", "CAM-11");
        Intent intent = tap(R.string.device_settings_mirror_and_flip_title);

        P5SettingsMirrorAndFlipActivity_ screen = launch(intent);
        screen.findViewById(R.id.horizontal_flip).performClick();
        waitFor("the screen closed", screen::isFinishing);
        // The screen finishes with result code 360, and the list receives that code below.
        assertEquals(360, shadowOf(screen).getResultCode());
        assertEquals(true, EasyCamApi.standInCamera("CAM-11").isMirrored());
        assertEquals(false, EasyCamApi.standInCamera("CAM-11").isFlipped());
        // Passing 360 back to the list makes the list finish as well.
        shadowOf(list).receiveResult(intent, 360, null);
        assertTrue(list.isFinishing());

        // The same intent launches the screen again even though the list is finishing.
        P5SettingsMirrorAndFlipActivity_ again = launch(intent);
        again.findViewById(R.id.vertical_flip).performClick();
        waitFor("the screen closed", again::isFinishing);
        assertEquals(true, EasyCamApi.standInCamera("CAM-11").isFlipped());
    }

    // the camera's motion detection (sensitivity, areas) loads with its picture; changed and
    // saved, it comes back
    @Test
    public void cameraMotionDetectionSaved() {
        settings("P5_CAMERA", "CAM-12");
        P5SettingsMotionDetectonActivity_ screen = open(R.string.device_settings_motion_detection_title);
        // pirSettings becomes non-null when the motion settings have loaded.
        waitFor("the settings loaded", () -> screen.pirSettings != null);
        // a new camera watches both sides at medium sensitivity
        assertEquals(R.drawable.device_settings_p5_motion_detection_medium_both,
                shownImage(screen.findViewById(R.id.motionDetectionIllustration)));
        ((SeekBar) screen.findViewById(R.id.motionDetectionSensitivitySeekBar)).setProgress(2);
        ((Switch) screen.findViewById(R.id.motionDetectionLeftSwitch)).setChecked(false);
        waitFor("the picture follows", () -> shownImage(screen.findViewById(R.id.motionDetectionIllustration))
                == R.drawable.device_settings_p5_motion_detection_high_right);
        // Save only after the picture has followed the changed controls.
        save(screen, R.id.deviceSettingsMotionDetectionSaveButton);

        P5SettingsMotionDetectonActivity_ again = open(R.string.device_settings_motion_detection_title);
        waitFor("the settings loaded", () -> again.pirSettings != null);
        assertEquals(2, ((SeekBar) again.findViewById(R.id.motionDetectionSensitivitySeekBar)).getProgress());
        assertEquals(false, ((Switch) again.findViewById(R.id.motionDetectionLeftSwitch)).isChecked());
        // The right side was never touched, so it comes back on.
        assertEquals(true, ((Switch) again.findViewById(R.id.motionDetectionRightSwitch)).isChecked());
        waitFor("the picture shown", () -> shownImage(again.findViewById(R.id.motionDetectionIllustration))
                == R.drawable.device_settings_p5_motion_detection_high_right);
    }

    // the doorbell's PIR (sensitivity, on/off, loitering time) changed and saved comes back
    @Test
    public void doorbellMotionDetectionSaved() {
        settings("P5_DOORBELL", "DB-13");
        P5SettingsDoorbellMotionDetectonActivity_ screen = open(R.string.device_settings_motion_detection_title);
        waitFor("the settings loaded", () -> screen.pirSettings != null);
        ((SeekBar) screen.findViewById(R.id.motionDetectionSensitivitySeekBar)).setProgress(0);
        ((Switch) screen.findViewById(R.id.settingsMotionDetectionSwitch)).setChecked(false);
        // 7 s
        ((Spinner) screen.findViewById(R.id.settingsMotionDetectionTime)).setSelection(6);
        // The loitering time is saved as the spinner position chosen above.
        save(screen, R.id.deviceSettingsMotionDetectionSaveButton);

        P5SettingsDoorbellMotionDetectonActivity_ again = open(R.string.device_settings_motion_detection_title);
        waitFor("the settings loaded", () -> again.pirSettings != null);
        assertEquals(0, ((SeekBar) again.findViewById(R.id.motionDetectionSensitivitySeekBar)).getProgress());
        assertEquals(false, ((Switch) again.findViewById(R.id.settingsMotionDetectionSwitch)).isChecked());
        // The reopened spinner shows the saved choice at the same position.
        assertEquals(6, ((Spinner) again.findViewById(R.id.settingsMotionDetectionTime)).getSelectedItemPosition());
    }

    // a camera that refuses the login, as the app holds a password that is not the camera's: the
    // settings screens that load from it say so and close
    @Test
    public void refusedLoginClosesTheSettings() {
        settings("P5_CAMERA", "CAM-REFUSING", "not-its-password");
        // Both screens below are expected to show this communication-problem text.
        String error = list.getString(R.string.error_message_communication_problem);

        P5SettingsAudioAndLedActivity_ audio = open(R.string.device_settings_audio_and_led_title);
        waitFor("the audio settings closed", audio::isFinishing);
        // The audio screen closes by itself and shows the error toast.
        assertEquals(error, toast());

        // Clearing the toast means the motion screen's own toast is the one checked.
        ShadowToast.reset();
        P5SettingsMotionDetectonActivity_ motion = open(R.string.device_settings_motion_detection_title);
        waitFor("the motion settings closed", motion::isFinishing);
        assertEquals(error, toast());
    }

    // the same camera refusing the login: mirror and flip say so and the screen stays open
    @Test
    public void refusedLoginKeepsMirrorAndFlipOpen() {
        settings("P5_CAMERA", "CAM-REFUSING-MF", "not-its-password");
        P5SettingsMirrorAndFlipActivity_ screen = open(R.string.device_settings_mirror_and_flip_title);
        for (int button : new int[]{R.id.horizontal_flip, R.id.vertical_flip}) {
            // Cleared before each button, so the second check cannot pass on the first button's
            // toast.
            ShadowToast.reset();
            screen.findViewById(button).performClick();
            waitFor("an answer", () -> toast() != null);
            assertEquals(screen.getString(R.string.error_message_communication_problem), toast());
            // Unlike the screens in refusedLoginClosesTheSettings, this screen stays open after
            // each error.
            assertFalse(screen.isFinishing());
        }
    }
}
