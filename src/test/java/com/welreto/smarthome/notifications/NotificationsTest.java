/*
 * Opens the notifications list from the home drawer over seeded server notifications and checks
 * order, pushes arriving while it shows, failed and repeated loads, clearing and muting. Results
 * are read from the list adapter, the server's recorded calls and the Robolectric shadow of the
 * system NotificationManager. Most tests first call openNotifications, which seeds two
 * notifications an hour apart and keeps the screen in home and notifications;
 * loadAnsweringAfterLeaving instead holds the background work and runs it after the list is gone.
 */
package com.welreto.smarthome.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.welreto.server.api.mobile.user.shared.NotificationVO;
import com.welreto.smarthome.HomeActivity_;
import com.welreto.smarthome.HomeListsTest;
import com.welreto.smarthome.R;
import com.welreto.smarthome.dashboard.DashboardFragment;
import com.welreto.smarthome.common.SharedClientSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Notifications (drawer "Notifications"): the list with live pushes, clear, mute and unmute. */
public class NotificationsTest extends HomeListsTest {

    private HomeActivity_ home;
    private NotificationsFragmentImpl notifications;

    private void openNotifications() {
        NotificationVO older = server.addNotification(USER, "Motion", "Motion in the hall");
        // Set an hour (3,600,000 ms) back, so the door notification is the newer one and should
        // head the list.
        older.setTime(new Date(System.currentTimeMillis() - 3600000));
        server.addNotification(USER, "Door", "The front door opened");
        home = home();
        notifications = open(home, R.id.left_menu_notifications, NotificationsFragmentImpl.class);
    }

    private static void push(String text) {
        // Sends a CUSTOM push with a title and the given text; it lands in the list and, unless
        // muted, posts one system notification.
        HomeListsTest.push("command", "CUSTOM", "deviceId", "7", "customTitle", "Custom", "customText", text);
    }

    private NotificationManager systemNotifications() {
        return (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // newest first; a CUSTOM push is appended live
    @Test
    public void listNotifications() {
        openNotifications();

        waitForRow(notifications.list, "Motion in the hall");
        // Row 0 is the door notification, so the list is newest first.
        assertEquals(notifications.list.getChildAt(0), row(notifications.list, "The front door opened"));
        push("Gate left open");
        // The push's row takes position 0 and the count grows from two to three.
        assertEquals(notifications.list.getChildAt(0), waitForRow(notifications.list, "Gate left open"));
        assertEquals(3, notifications.list.getAdapter().getItemCount());
    }

    // a server errorCode hides the spinner; opening the list again loads it
    @Test
    public void listAfterServerError() {
        // Only the next getNotifications fails; the reload below gets the real answer.
        server.failNext("getNotifications", "SOME_ERROR");
        openNotifications();
        View spinner = notifications.getView().findViewById(R.id.progress_overlay);
        waitFor("the failed load", () -> server.calls("getNotifications").size() == 1
                && spinner.getVisibility() != View.VISIBLE);
        assertEquals(0, notifications.list.getAdapter().getItemCount());

        // Opening the drawer item again gives a fresh fragment, which loads again.
        notifications = open(home, R.id.left_menu_notifications, NotificationsFragmentImpl.class);
        waitForRow(notifications.list, "Motion in the hall");
    }

    // clears on the server, in the list and in the system tray
    @Test
    public void clearNotifications() {
        openNotifications();
        waitForRow(notifications.list, "Motion in the hall");
        push("Gate left open");
        // The push is the one entry in the tray; the seeded notifications posted none.
        assertEquals(1, shadowOf(systemNotifications()).size());

        menu(home, R.id.menu_item_clear_notifications);
        waitFor("the list emptied", () -> notifications.list.getAdapter().getItemCount() == 0
                && notifications.list.getChildCount() == 0);
        assertEquals(1, server.calls("clearNotifications").size());
        // Clearing empties the server's list and the tray as well as the adapter.
        assertTrue(server.user(USER).notifications.isEmpty());
        assertEquals(0, shadowOf(systemNotifications()).size());
    }

    // mute keeps pushes out of the system tray (still listed); unmute brings them back
    @Test
    public void muteAndUnmute() {
        openNotifications();
        waitForRow(notifications.list, "Motion in the hall");

        menu(home, R.id.menu_item_mute_notifications);
        assertEquals(home.getString(R.string.notifications_message_muted), lastToast());
        assertFalse(SharedClientSettings.getInstance(home).getNotificationsEnabled());
        push("Muted push");
        waitForRow(notifications.list, "Muted push");
        // While muted, the push still reaches the list but nothing goes to the tray.
        assertEquals(0, shadowOf(systemNotifications()).size());

        menu(home, R.id.menu_item_unmute_notifications);
        assertEquals(home.getString(R.string.notifications_message_unmuted), lastToast());
        assertTrue(SharedClientSettings.getInstance(home).getNotificationsEnabled());
        push("Loud push");
        Notification shown = shadowOf(systemNotifications()).getAllNotifications().get(0);
        assertEquals("Loud push", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Muting and unmuting change SharedClientSettings but send no setNotifications request.
        assertNull(server.lastRequest("setNotifications"));
    }

    // a load that answers after the list has gone changes nothing and opens no screen
    @Test
    public void loadAnsweringAfterLeaving() throws Exception {
        List<Runnable> held = new ArrayList<>();
        home = home();
        // Background tasks are queued in held instead of running, so the load started by opening
        // the list cannot answer before the dashboard replaces it; the default executor is put
        // back in finally so later tests run normally.
        BackgroundExecutor.setExecutor(held::add);
        try {
            notifications = open(home, R.id.left_menu_notifications, NotificationsFragmentImpl.class);
            server.addNotification(USER, "Door", "The front door opened");
            open(home, R.id.left_menu_dashboard, DashboardFragment.class);
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        // The held tasks then run on a separate thread and join waits for them; settle lets any
        // work they posted to the main thread run.
        Thread worker = new Thread(() -> held.forEach(Runnable::run));
        worker.start();
        worker.join();
        settle(200);

        // Exactly one load ran; its answer, which by then included the door notification, was not
        // stored and started no activity.
        assertEquals(1, server.calls("getNotifications").size());
        assertTrue(SharedNotificationStore.getInstance(home).getNotifications().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
