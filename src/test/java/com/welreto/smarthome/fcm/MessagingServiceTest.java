/*
 * Feeds push messages to the app's messaging service by starting it with an Intent whose extras
 * carry the data pairs. The tests then check posted notifications, the user data cache, local
 * broadcasts, server calls and started activities. deliver builds, creates and starts a fresh
 * service for each push. Notifications and cache values are read right after it returns, while
 * broadcasts and server calls are waited for. Most tests first log in through logIn, and one shows
 * what happens when nobody is logged in.
 */
package com.welreto.smarthome.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.welreto.smarthome.AppTest;
import com.welreto.smarthome.HomeActivity_;
import com.welreto.smarthome.MainActivity_;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.device.CameraDeviceActivity;
import com.welreto.smarthome.device.p5.P5CallScreenActivity_;
import com.welreto.smarthome.device.P5CameraDeviceActivity_;
import com.welreto.smarthome.devicestore.UserDataRepository;
import com.welreto.smarthome.notifications.NotificationsFragmentImpl;
import com.welreto.smarthome.notifications.SharedNotificationStore;
import com.welreto.standin.ServerState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Pushes, each delivered to the messaging service as an Intent started at it (the Firebase stand-in). */
public class MessagingServiceTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void deliver(Intent push) {
        // Each push gets a new service instance; startCommand receives flags 0 and start id 1
        // every time.
        Robolectric.buildService(MyFirebaseMessagingService_.class, push).create().startCommand(0, 1);
    }

    /** A data message of key, value pairs. */
    private void push(String... data) {
        Intent push = new Intent();
        // Reads the pairs two at a time; for example, ("command", "CUSTOM", "deviceId", "7") gives
        // two extras. An odd count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < data.length; i += 2) {
            push.putExtra(data[i], data[i + 1]);
        }
        deliver(push);
    }

    /**
     * Creates the account on the server and stores a session for it, returning the client settings
     * so a test can change them, for example by disabling notifications.
     */
    private ClientSettings logIn() {
        server.addUser("anna@example.com", "secret123");
        return storeSession("anna@example.com");
    }

    /** Collects the local broadcasts of one action. */
    private List<Intent> listen(String action) {
        // The list fills as broadcasts arrive through LocalBroadcastManager, which is why the
        // tests wait on its size.
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    @Test
    public void newTokenIsBoundToTheAccount() {
        logIn();
        // A new-token push carries the token under "token"; the account gains it asynchronously,
        // so the test waits for it.
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-2"));
        waitFor("the token bound", () -> server.user("anna@example.com").pushTokens.contains("token-2"));
    }

    // the cached attribute takes the new value and the screens hear of it
    @Test
    public void attributeChangeUpdatesTheCache() {
        logIn();
        ServerState.Device lamp = server.addDevice("anna@example.com", "P2_SWITCH", "Lamp").attribute("P2_SWITCH_PORT_1", "false");
        // The home activity loads the user data into the repository cache; the attribute push is
        // sent only once the lamp is cached.
        launch(new Intent(app, HomeActivity_.class));
        UserDataRepository cache = UserDataRepository.getInstance(app);
        waitFor("the user data cached", () -> cache.findDevice(lamp.getId()) != null);
        List<Intent> heard = listen("attributeChanged");

        // The cached attribute is checked right after delivery, while the broadcast with deviceId
        // and attrValue is waited for.
        push("command", "ATTRIBUTE_CHANGED", "deviceId", String.valueOf(lamp.getId()), "attrName", "P2_SWITCH_PORT_1", "attrValue", "true");
        assertEquals("true", cache.findDevice(lamp.getId()).getDevice().getAttributes().stream()
                .filter(a -> a.getCode().equals("P2_SWITCH_PORT_1")).findFirst().get().getValue());
        waitFor("the broadcast", () -> heard.size() == 1);
        assertEquals((long) lamp.getId(), heard.get(0).getLongExtra("deviceId", 0));
        assertEquals("true", heard.get(0).getStringExtra("attrValue"));
    }

    @Test
    public void motionPostsANotification() {
        logIn();
        push("command", "MOTION_DETECTED", "deviceId", "5", "deviceName", "Garden");

        // The motion notification is read under id 1, and its text names the device from
        // deviceName.
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("Motion detected on the Garden", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    // a notification whose tap opens the notification list, and an item in that list
    @Test
    public void customMessageReachesTheNotificationList() {
        logIn();
        // The server holds an older message and the one being pushed, so the list opened later
        // must show both.
        server.addNotification("anna@example.com", "Motion", "Motion in the hall").setTime(new Date(1600000000000L));
        // the server keeps the message it pushes
        server.addNotification("anna@example.com", "Door", "The door was left open").setTime(new Date(1700000000000L));
        List<Intent> heard = listen("notificationAdded");
        // google.sent_time becomes the stored notification's date, 1700000000000 ms, and the
        // notification is read back under id 7, the deviceId.
        push("command", "CUSTOM", "deviceId", "7", "customTitle", "Door", "customText", "The door was left open",
                "google.sent_time", "1700000000000");

        Notification shown = shadowOf(notifications).getNotification(7);
        assertEquals("Door", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("The door was left open", SharedNotificationStore.getInstance(app).getNotifications().get(0).getText());
        assertEquals(1700000000000L, SharedNotificationStore.getInstance(app).getNotifications().get(0).getDate().getTime());
        waitFor("the broadcast", () -> heard.size() == 1);

        // Launching the notification's saved content intent must open the home activity on the
        // notifications fragment.
        HomeActivity_ home = launch(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(home.getCurrentFragment() instanceof NotificationsFragmentImpl);
        waitFor("the pushed item with the server's", () -> screenText(home).contains("The door was left open\n")
                && screenText(home).contains("Motion in the hall\n"));
    }

    // nothing is handled while logged out; muted pushes post no notification
    @Test
    public void loggedOutOrMutedPushesPostNothing() {
        // Logged out, neither the motion push nor the new token posts a notification.
        push("command", "MOTION_DETECTED", "deviceId", "5", "deviceName", "Garden");
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-2"));
        assertEquals(0, shadowOf(notifications).size());

        // Logged in with notifications disabled, the CUSTOM push still adds one entry to the
        // notification store, but nothing is posted.
        logIn().setNotificationsEnabled(false);
        push("command", "MOTION_DETECTED", "deviceId", "5", "deviceName", "Garden");
        push("command", "CUSTOM", "deviceId", "7", "customTitle", "Door", "customText", "The door was left open");
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(1, SharedNotificationStore.getInstance(app).getNotifications().size());
        // Lets queued work run before checking that the token pushed while logged out was never
        // bound.
        settle(200);
        assertEquals(0, server.calls("bindToken").size());
    }

    // a call opens the call screen, unless a camera screen is already showing
    @Test
    public void incomingCallOpensTheCallScreen() {
        logIn();
        push("command", "INCOMING_CALL", "deviceId", "9", "deviceName", "Front door");

        // The call screen is started from the application with deviceId as a long and the device
        // name.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(P5CallScreenActivity_.class.getName(), call.getComponent().getClassName());
        assertEquals(9L, call.getLongExtra("deviceId", 0));
        assertEquals("Front door", call.getStringExtra("deviceName"));

        // CameraDeviceActivity.running suppresses the call screen; because this static state
        // outlives the test, it is reset in finally.
        CameraDeviceActivity.running = true;
        try {
            push("command", "INCOMING_CALL", "deviceId", "9", "deviceName", "Front door");
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            CameraDeviceActivity.running = false;
        }
    }

    // the app launched for a call goes straight to that camera
    @Test
    public void callLaunchOpensTheCamera() {
        logIn();
        // deviceId is a String extra here, as in a push, and the P5 camera screen receives it as
        // the long loadDeviceId together with loadDeviceName.
        Intent launcher = new Intent(app, MainActivity_.class).putExtra("command", "INCOMING_CALL")
                .putExtra("deviceId", "9").putExtra("deviceName", "Front door");

        Intent next = nextStarted(Robolectric.buildActivity(MainActivity_.class, launcher).setup().get());
        assertEquals(P5CameraDeviceActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(9L, next.getLongExtra("loadDeviceId", 0));
        assertEquals("Front door", next.getStringExtra("loadDeviceName"));
    }
}
