/*
 * Tests the lock's open log, reached from the lock screen that BluetoothLockTest.openFromDashboard
 * opens. Each test seeds the lock, stores the owner's session and installs the lock itself;
 * removeLock clears the installed locks after each test. The first test lists one BT_UNLOCK entry,
 * clears the log from the menu and checks the empty message, the single clear call and the
 * device's emptied log; the second makes the log request fail and checks the error toast and
 * hidden overlay.
 */
package com.welreto.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.smarthome.AppTest;
import com.welreto.smarthome.R;
import com.welreto.standin.ServerState;
import com.welreto.standin.StandInLock;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The lock's open log, from the lock screen's log button. */
@Config(shadows = StandInLock.DeviceShadow.class)
public class LockOpenLogTest extends AppTest {

    @After
    public void removeLock() {
        StandInLock.removeAll();
    }

    @Test
    public void showsTheOpenLogAndClearsIt() {
        ServerState.Device door = BluetoothLockTest.seedLock(server);
        // A single entry dated now, so the list must end up with exactly one row.
        server.addLockOpenLogEntry(door.getId(), "BT_UNLOCK", new Date());
        storeSession(BluetoothLockTest.OWNER);
        StandInLock.install(BluetoothLockTest.ADDRESS, "LOCK1", 80);
        P4BtLockDeviceActivity_ lockScreen = BluetoothLockTest.openFromDashboard().get();

        lockScreen.findViewById(R.id.lockLogButton).performClick();
        P4BtLockDeviceLogActivity_ log = launch(nextStarted(lockScreen));
        RecyclerView list = log.findViewById(R.id.deviceLockLogList);
        waitFor("the entry listed", () -> list.getChildCount() == 1);
        assertTrue(screenText(log).contains(log.getString(R.string.lock_log_type_bt_unlock)));

        shadowOf(log).clickMenuItem(R.id.menu_item_clear_lock_log);
        waitFor("the log emptied", () -> list.getChildCount() == 0
                && log.findViewById(R.id.lockNoLogEntriesMessage).getVisibility() == View.VISIBLE);
        // The clear must reach the server exactly once, and the server's stored log for the door
        // must then be empty.
        assertEquals(1, server.calls("clearDeviceLockOpenLog").size());
        assertTrue(door.openLog.isEmpty());
    }

    // a server errorCode hides the progress overlay and shows the general error
    @Test
    public void logErrorHidesTheOverlay() {
        BluetoothLockTest.seedLock(server);
        storeSession(BluetoothLockTest.OWNER);
        StandInLock.install(BluetoothLockTest.ADDRESS, "LOCK1", 80);
        P4BtLockDeviceActivity_ lockScreen = BluetoothLockTest.openFromDashboard().get();
        // Set after the lock screen is open and just before the log button, so the failure falls
        // on the log screen's request.
        server.failNext("getDeviceLockOpenLog", "DEVICE_NOT_FOUND");

        lockScreen.findViewById(R.id.lockLogButton).performClick();
        P4BtLockDeviceLogActivity_ log = launch(nextStarted(lockScreen));
        waitFor("the error", () -> ShadowToast.getLatestToast() != null
                && log.findViewById(R.id.progress_overlay).getVisibility() == View.GONE);
        // Reuses the toast reader of LockCodesTest, which throws if no toast was shown.
        assertEquals(log.getString(R.string.error_message_general), LockCodesTest.toastText());
    }
}
