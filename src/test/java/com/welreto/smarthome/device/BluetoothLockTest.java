package com.welreto.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.message.OpenLockRequestVO;
import com.welreto.smarthome.AppTest;
import com.welreto.smarthome.HomeActivity_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.standin.ServerState;
import com.welreto.standin.StandInLock;
import com.welreto.standin.StandInServer;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Bluetooth lock's screen, reached from the dashboard or the Locks page, against the stand-in lock and server. */
@Config(shadows = StandInLock.DeviceShadow.class)
public class BluetoothLockTest extends AppTest {

    static final String OWNER = "anna@example.com";
    static final String ADDRESS = "C1A2B3C4D5E6";

    ServerState.Device door;
    StandInLock lock;

    @Before
    public void seed() {
        door = seedLock(server);
        storeSession(OWNER);
        lock = StandInLock.install(ADDRESS, "LOCK1", 80);
    }

    @After
    public void removeLock() {
        StandInLock.removeAll();
    }

    /** A user with a lock on the dashboard (its address and name in the lock's attributes). */
    static ServerState.Device seedLock(StandInServer server) {
        server.addUser(OWNER, "secret123");
        ServerState.Device door = server.addDevice(OWNER, "P4_BT_LOCK", "Front door")
                .attribute("P4_BT_LOCK_BT_ADDRESSES", ADDRESS)
                .attribute("P4_BT_LOCK_BT_NAMES", "LOCK1");
        server.addToDashboard(OWNER, door.getId());
        return door;
    }

    /** The dashboard (drawer), its lock row tapped: the lock screen the app starts, once logged in to the lock. */
    static ActivityController<P4BtLockDeviceActivity_> openFromDashboard() {
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        home.findViewById(R.id.left_menu_dashboard).performClick();
        return openFromList(home, R.id.dashboardElementsGrid);
    }

    /** The home screen's list (dashboard or Locks page), its lock row tapped. */
    static ActivityController<P4BtLockDeviceActivity_> openFromList(HomeActivity_ home, int listId) {
        waitFor("the lock listed", () -> home.findViewById(listId) != null
                && ((RecyclerView) home.findViewById(listId)).getChildCount() == 1);
        ((RecyclerView) home.findViewById(listId)).getChildAt(0).performClick();
        Intent next = nextStarted(home);
        assertEquals(P4BtLockDeviceActivity_.class.getName(), next.getComponent().getClassName());
        ActivityController<P4BtLockDeviceActivity_> controller =
                Robolectric.buildActivity(P4BtLockDeviceActivity_.class, next).setup();
        waitFor("the lock connected", () -> ready(controller.get()));
        return controller;
    }

    /** Battery shown and the button's spinner stopped. */
    static boolean ready(P4BtLockDeviceActivity_ screen) {
        return shown(screen, R.id.lockBatteryInfo) && !screen.loading
                && screen.lockButton.loadingIndicator.getVisibility() != View.VISIBLE;
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void tapLockButton(P4BtLockDeviceActivity_ screen) {
        screen.lockButton.findViewById(R.id.button).performClick();
    }

    @Test
    public void connectsAndShowsBattery() {
        P4BtLockDeviceActivity_ screen = openFromDashboard().get();

        assertEquals("80%", ((TextView) screen.findViewById(R.id.batteryPercentageText)).getText().toString());
        assertFalse(shown(screen, R.id.bluetoothCommunicationInfo));
        assertEquals(1, lock.getConnectionCount());
    }

    // from the home screen's Locks page, which the app reopens at start
    @Test
    public void tapOpensTheLock() {
        ClientSettings settings = SharedClientSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setLastScreen("LOCKS");
        settings.save();
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        P4BtLockDeviceActivity_ screen = openFromList(home, R.id.locksList).get();

        tapLockButton(screen);
        waitFor("the lock opened", () -> lock.getOpenCount() == 1 && ready(screen));
        OpenLockRequestVO sent = server.lastRequest("openLock");
        assertEquals(lock.getRandomFactor(), (int) sent.getRandomFactor());
        assertEquals(ADDRESS, sent.getBluetoothMac());
        assertEquals("LOCK1", sent.getBluetoothName());
    }

    @Test
    public void syncTimeSetsTheLockClock() {
        P4BtLockDeviceActivity_ screen = openFromDashboard().get();

        shadowOf(screen).clickMenuItem(R.id.menu_item_sync_time);
        waitFor("the lock's clock set", () -> lock.getClockSeconds() != -1 && ready(screen));
        long now = System.currentTimeMillis();
        long expected = (now + TimeZone.getDefault().getOffset(now)) / 1000L;
        assertTrue(Math.abs(lock.getClockSeconds() - expected) < 60);
    }

    // an errorCode from openLock opens nothing and stops the spinner; after the screen
    // was left (the link dropped) the app logs in again, so its open frame carries the lock's new
    // random factor (the lock refuses any other).
    @Test
    public void openOnlyWithTheServersFrameForTheCurrentLogin() {
        ActivityController<P4BtLockDeviceActivity_> controller = openFromDashboard();
        P4BtLockDeviceActivity_ screen = controller.get();

        server.failNext("openLock", "DEVICE_NOT_FOUND");
        tapLockButton(screen);
        waitFor("openLock answered", () -> server.calls("openLock").size() == 1 && ready(screen));
        assertEquals(0, lock.getOpenCount());

        controller.pause().stop().restart().start().resume();
        tapLockButton(screen);
        waitFor("the lock opened", () -> lock.getOpenCount() == 1 && ready(screen));
        assertEquals(2, lock.getConnectionCount());
        OpenLockRequestVO sent = server.lastRequest("openLock");
        assertEquals(lock.getRandomFactor(), (int) sent.getRandomFactor());
    }

    // once the location permission the screen asked for is granted, it connects to the
    // lock again (the link dropped while the user was away) and is ready, with no try-again error
    @Test
    public void connectsAgainOnceLocationIsGranted() {
        ActivityController<P4BtLockDeviceActivity_> controller = openFromDashboard();
        P4BtLockDeviceActivity_ screen = controller.get();
        controller.pause().stop().restart().start().resume();
        ShadowToast.reset();

        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(screen.getApplication()).grantPermissions(location);
        screen.onRequestPermissionsResult(257, location, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor("the lock connected again", () -> lock.getConnectionCount() == 2 && ready(screen));
        assertNull(ShadowToast.getLatestToast());
    }
}
