/*
 * Drives the add-device flows through real screens against the local server. On the bind screen, a
 * serial is read by QR scan or typed by hand and then checked with checkDeviceForBinding. From the
 * dashboard's and a room's add menus, a listed device is added. Each child screen's result is
 * handed back to its parent with receiveResult, after which the test checks the server's stored
 * state and waits for the expected rows.
 */
package com.welreto.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.welreto.server.api.mobile.device.message.CheckDeviceForBindingRequestVO;
import com.welreto.smarthome.dashboard.DashboardScreen;
import com.welreto.smarthome.devices.DevicesFragment;
import com.welreto.smarthome.rooms.RoomsFragmentInjected;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Opening "add device" and reading the device's code, adding to the dashboard and to a room. */
public class AddDeviceTest extends HomeListsTest {

    private BindDeviceActivity_ openBindDevice() {
        // The bind screen is started from its own builder, not through home, so the session is
        // stored first.
        storeSession(USER);
        return launch(BindDeviceActivity_.createBuilder(RuntimeEnvironment.getApplication()).get());
    }

    /** Hands the finished screen's result back to the add-device screen, as Android does. */
    private void returnResult(BindDeviceActivity_ bind, Intent started, Activity finished) {
        // The child screen must already be finishing. Its result code and data go back together
        // with the intent that started it, so the bind screen can match the request.
        ShadowActivity shadow = shadowOf(finished);
        assertTrue(finished.isFinishing());
        shadowOf(bind).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    // the cameras list's add menu opens the add-device screen with its two ways to read the code
    @Test
    public void openAddDeviceFromCamerasList() {
        HomeActivity_ home = home();
        open(home, R.id.left_menu_devices, DevicesFragment.class);

        menu(home, R.id.menu_item_add);
        Intent next = nextStarted(home);
        assertEquals(BindDeviceActivity_.class.getName(), next.getComponent().getClassName());

        BindDeviceActivity_ bind = launch(next);
        String text = screenText(bind);
        assertTrue(text, text.contains(bind.getString(R.string.bind_device_open_camera)));
        assertTrue(text, text.contains(bind.getString(R.string.bind_device_manual_input)));
    }

    // a scanned QR code comes back as the serial and is checked with the server
    @Test
    public void scanQrCode() {
        server.addUnboundDevice("CAM-0001", "P5_CAMERA", true);
        BindDeviceActivity_ bind = openBindDevice();
        // Camera permission is granted before the camera button is pressed, so the press starts
        // the scan screen, as the assertion checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        bind.findViewById(R.id.open_camera_button).performClick();
        Intent started = nextStarted(bind);
        assertEquals(ScanDeviceActivity.class.getName(), started.getComponent().getClassName());
        ScanDeviceActivity scan = launch(started);
        // handleResult gets a QR result whose text is the serial. The two null arguments are
        // ZXing's raw bytes and result points.
        scan.handleResult(new Result("CAM-0001", null, null, BarcodeFormat.QR_CODE));
        returnResult(bind, started, scan);

        // The check is sent after the result comes back, so the test waits until a
        // checkDeviceForBinding call is recorded.
        waitFor("the check", () -> !server.calls("checkDeviceForBinding").isEmpty());
        CheckDeviceForBindingRequestVO request = server.lastRequest("checkDeviceForBinding");
        assertEquals("CAM-0001", request.getSerialNumber());
        waitFor("the check result", () -> screenText(bind).contains(bind.getString(R.string.bind_device_check_result_online)));
    }

    // the code typed by hand is checked; an empty code is refused (the screen stays open)
    @Test
    public void enterCodeByHand() {
        server.addUnboundDevice("SW-0002", "P2_SWITCH", true);
        BindDeviceActivity_ bind = openBindDevice();

        bind.findViewById(R.id.manual_input_button).performClick();
        Intent started = nextStarted(bind);
        BindDeviceManualInputActivity_ manual = launch(started);
        // Saving with the field still empty must keep the manual screen open. Otherwise
        // returnResult's finishing check would already hold before a serial is typed.
        manual.findViewById(R.id.save_manual_input_button).performClick();
        assertFalse(manual.isFinishing());

        ((TextView) manual.findViewById(R.id.manual_serial_number)).setText("SW-0002");
        manual.findViewById(R.id.save_manual_input_button).performClick();
        returnResult(bind, started, manual);

        waitFor("the check", () -> !server.calls("checkDeviceForBinding").isEmpty());
        CheckDeviceForBindingRequestVO request = server.lastRequest("checkDeviceForBinding");
        assertEquals("SW-0002", request.getSerialNumber());
        // Besides sending the serial to the server, the bind screen keeps it.
        assertEquals("SW-0002", bind.getSerialNumber());
    }

    /** The dashboard's add menu, as the user opens it from the drawer; returns the intent it starts. */
    private Intent openDashboardAdd(HomeActivity_ home) {
        open(home, R.id.left_menu_dashboard, DashboardScreen.class);
        menu(home, R.id.menu_item_add);
        return nextStarted(home);
    }

    /** Rooms in the drawer, a tap on Kitchen: the room screen. */
    private RoomActivity_ openKitchen(HomeActivity_ home) {
        RoomsFragmentInjected rooms = open(home, R.id.left_menu_rooms, RoomsFragmentInjected.class);
        // The rooms grid fills after its data arrives, so the test waits for the Kitchen row
        // before tapping it.
        waitForRow((RecyclerView) rooms.getView().findViewById(R.id.roomsGrid), "Kitchen").performClick();
        return launch(nextStarted(home));
    }

    // the dashboard's add menu lists the devices not on it; a tap adds one and the dashboard shows it
    @Test
    public void addAvailableDeviceToDashboard() {
        Long lamp = server.addDevice(USER, "P2_SWITCH", "Lamp").getId();
        Long kettle = server.addDevice(USER, "P2_OUTLET", "Kettle").getId();
        // Kettle is already on the dashboard, so the add list must leave it out while listing
        // Lamp.
        server.addToDashboard(USER, kettle);
        HomeActivity_ home = home();
        Intent started = openDashboardAdd(home);
        DashboardAddDeviceActivity_ add = launch(started);
        RecyclerView list = add.findViewById(R.id.dashboardAddDevicesList);
        waitForRow(list, "Lamp");
        assertNull(row(list, "Kettle"));
        row(list, "Lamp").performClick();

        waitFor("the screen to close", add::isFinishing);
        // The add screen finishes with result code 300, which the test later hands to home
        // unchanged.
        assertEquals(300, shadowOf(add).getResultCode());
        // The added device goes after the existing one, so the dashboard order is Kettle, then
        // Lamp.
        assertEquals(Arrays.asList(kettle, lamp), server.user(USER).dashboard);
        // Once the result is handed to home, the dashboard grid must come to show Lamp.
        shadowOf(home).receiveResult(started, 300, null);
        waitForRow((RecyclerView) home.findViewById(R.id.dashboardElementsGrid), "Lamp");
    }

    // a room's add menu lists the devices with their rooms; a tap moves one into the room
    @Test
    public void addDeviceToRoom() {
        Long lamp = server.addDevice(USER, "P2_SWITCH", "Lamp").getId();
        Long heater = server.addDevice(USER, "P2_OUTLET", "Heater").getId();
        server.addDevice(USER, "P2_DOOR_SENSOR", "Back door");
        // Kitchen holds Lamp, Office holds Heater, and Back door is in no room.
        server.addRoom(USER, "Kitchen", "KITCHEN", lamp);
        server.addRoom(USER, "Office", "OFFICE", heater);
        RoomActivity_ room = openKitchen(home());

        menu(room, R.id.menu_item_add);
        Intent started = nextStarted(room);
        RoomAddDeviceActivity_ add = launch(started);
        RecyclerView list = add.findViewById(R.id.roomAddDevicesList);
        waitForRow(list, "Back door");
        // The Office row appears because the list shows each device together with its current
        // room.
        waitForRow(list, "Office");
        waitForRow(list, "Heater").performClick();

        waitFor("the screen to close", add::isFinishing);
        // Heater is appended to Kitchen after Lamp and removed from Office, so after the move the
        // device belongs to one room only.
        assertEquals(Arrays.asList(lamp, heater), server.user(USER).rooms.get(0).getDeviceIds());
        assertTrue(server.user(USER).rooms.get(1).getDeviceIds().isEmpty());
        // Passes on whatever result code the add screen finished with, not a fixed one.
        shadowOf(room).receiveResult(started, shadowOf(add).getResultCode(), null);
        waitForRow((RecyclerView) room.findViewById(R.id.roomDevicesGrid), "Heater");
    }

    // A server errorCode on adding (to the dashboard, to a room) hides the progress overlay and leaves the list open
    @Test
    public void addErrorCodeHidesTheOverlay() {
        server.addDevice(USER, "P2_SWITCH", "Lamp");
        server.addRoom(USER, "Kitchen", "KITCHEN");
        HomeActivity_ home = home();

        // The next addDashboardElement call answers SOME_ERROR. The room case below sets its own
        // failNext just before its add.
        server.failNext("addDashboardElement", "SOME_ERROR");
        DashboardAddDeviceActivity_ dashboardAdd = launch(openDashboardAdd(home));
        waitForRow((RecyclerView) dashboardAdd.findViewById(R.id.dashboardAddDevicesList), "Lamp").performClick();
        waitForRefusal(dashboardAdd, "addDashboardElement");
        // The refused add leaves the server's dashboard empty.
        assertTrue(server.user(USER).dashboard.isEmpty());

        RoomActivity_ room = openKitchen(home);
        server.failNext("editDeviceInRoom", "SOME_ERROR");
        menu(room, R.id.menu_item_add);
        RoomAddDeviceActivity_ roomAdd = launch(nextStarted(room));
        waitForRow((RecyclerView) roomAdd.findViewById(R.id.roomAddDevicesList), "Lamp").performClick();
        waitForRefusal(roomAdd, "editDeviceInRoom");
        // The refused room edit leaves Kitchen with no devices.
        assertTrue(server.user(USER).rooms.get(0).getDeviceIds().isEmpty());
    }

    /**
     * Waits until exactly one call of the method is recorded and the overlay is hidden, both
     * together. The screen must then still be open so the user can retry.
     */
    private void waitForRefusal(Activity screen, String method) {
        waitFor("the refused " + method + " and the overlay hidden", () -> server.calls(method).size() == 1
                && screen.findViewById(R.id.progress_overlay).getVisibility() == View.GONE);
        assertFalse(screen.isFinishing());
    }
}
