/*
 * Robolectric tests of the dashboard page against the fake server that the base class holds. Each
 * test seeds devices and the user's dashboard order on that server, opens the home screen and the
 * dashboard through the drawer, and then waits for rows instead of assuming a load has finished.
 * The tests cover filtering to dashboard devices, a refresh that survives a failed call, the
 * screen that each device model starts, and the edit screen, whose remove, drag and save produce
 * the order the server stores.
 */
package com.welreto.smarthome.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.server.api.mobile.dashboard.message.SaveDashboardOrderRequestVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.DashboardEditActivity_;
import com.welreto.smarthome.HomeActivity_;
import com.welreto.smarthome.HomeListsTest;
import com.welreto.smarthome.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The dashboard (drawer "Dashboard"): show, refresh, open a device, edit. */
public class DashboardTest extends HomeListsTest {

    /**
     * Set by openDashboard, so a test that reads home or dashboard must call it first.
     */
    private HomeActivity_ home;
    private DashboardScreen dashboard;

    /**
     * The screen loads as it opens, so devices meant for the first load must be added to the
     * server before this call.
     */
    private void openDashboard() {
        home = home();
        dashboard = open(home, R.id.left_menu_dashboard, DashboardScreen.class);
    }

    @Test
    public void showDashboard() {
        // Lamp and Porch go on the dashboard, but Kettle is only owned, so its missing row shows
        // that the list follows the dashboard and not the user's devices.
        Long lamp = server.addDevice(USER, "P2_SWITCH", "Lamp").attribute("P2_SWITCH_PORT_1", "false").getId();
        server.addDevice(USER, "P2_OUTLET", "Kettle");
        Long cam = server.addCamera(USER, "P5_CAMERA", "Porch").getId();
        server.addToDashboard(USER, cam, lamp);

        openDashboard();

        waitForRow(dashboard.recyclerView, "Porch");
        waitForRow(dashboard.recyclerView, "Lamp");
        assertEquals(null, row(dashboard.recyclerView, "Kettle"));
        assertEquals(View.GONE, dashboard.emptyView.getVisibility());
    }

    // a server errorCode stops the spinner and a later refresh still works
    @Test
    public void refreshDashboardAfterServerError() {
        openDashboard();
        // Waiting for the empty first load means Lamp, added only afterwards, can reach the list
        // only through a refresh.
        waitFor("empty dashboard", () -> dashboard.emptyView.getVisibility() == View.VISIBLE);
        Long lamp = server.addDevice(USER, "P2_SWITCH", "Lamp").getId();
        server.addToDashboard(USER, lamp);

        server.failNext("getUserData", "SOME_ERROR");
        // The count is taken first so the check below doesn't depend on how many getUserData calls
        // opening the page made; the copy also gives the lambda an effectively final value.
        int before = server.calls("getUserData").size();
        menu(home, R.id.menu_item_refresh);
        // Both conditions are needed: the call reached the server, and the spinner stopped after
        // its failure.
        waitFor("the failed refresh", () -> server.calls("getUserData").size() == before + 1
                && !dashboard.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, dashboard.emptyView.getVisibility());

        menu(home, R.id.menu_item_refresh);
        waitForRow(dashboard.recyclerView, "Lamp");
        assertFalse(dashboard.refreshLayout.isRefreshing());
        assertEquals(View.GONE, dashboard.emptyView.getVisibility());
    }

    // each model opens its own screen (the room list's OpenRoomDeviceClickListener has the same switch)
    @Test
    public void openDeviceByModel() {
        // A LinkedHashMap keeps insertion order, so the n-th entry lines up with ids[n] and with
        // the n-th dashboard row; each device is named by its model.
        Map<String, String> screens = new LinkedHashMap<>();
        screens.put("P2_TEMPERATURE_HUMIDITY_SENSOR", "device.P2TemperatureHumiditySensorDeviceActivity_");
        screens.put("P2_SWITCH", "device.P2SwitchDeviceActivity_");
        screens.put("P2_LIGHT_RGBW", "device.P2LightRgbwDeviceActivity_");
        screens.put("P2_LIGHT_TEMP", "device.P2LightTempDeviceActivity_");
        screens.put("P2_OUTLET", "device.P2OutletDeviceActivity_");
        screens.put("P2_MOTION_SENSOR", "device.P2MotionSensorDeviceActivity_");
        screens.put("P2_DOOR_SENSOR", "device.P2DoorSensorDeviceActivity_");
        screens.put("P2_WATER_SENSOR", "device.P2WaterSensorDeviceActivity_");
        screens.put("P2_CURTAIN_SWITCH", "device.P2CurtainSwitchDeviceActivity_");
        screens.put("P1_NVR_CAMERA", "DeviceWrapperActivity_");
        screens.put("P5_DOORBELL", "device.P5CameraDeviceActivity_");
        screens.put("P6_SWITCH_1", "device.p6.P6SwitchDeviceActivity_");
        screens.put("P4_BT_ZB_LOCK", "device.P4BtLockDeviceActivity_");
        Long[] ids = new Long[screens.size()];
        int n = 0;
        for (String model : screens.keySet()) {
            ids[n++] = server.addDevice(USER, model, model).getId();
        }
        server.addToDashboard(USER, ids);
        openDashboard();
        RecyclerView list = dashboard.recyclerView;
        // All 13 models must be in the adapter before any row is clicked.
        waitFor("the dashboard filled", () -> list.getAdapter().getItemCount() == ids.length);

        n = 0;
        for (Map.Entry<String, String> screen : screens.entrySet()) {
            int position = n;
            // RecyclerView binds only rows it lays out, so a far position has no view holder until
            // it is scrolled to.
            list.scrollToPosition(position);
            waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            // Taking the next started intent consumes it, so each pass sees only the intent its
            // own click started.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertNotNull(screen.getKey() + " opens a screen", started);
            assertEquals(screen.getKey(), "com.welreto.smarthome." + screen.getValue(), started.getComponent().getClassName());
            // The started screen must carry the clicked row's device; n advances here, after the
            // comparison.
            assertEquals(ids[n++], ((UserDeviceDTO) started.getSerializableExtra("device")).getDevice().getId());
        }
    }

    // drag to reorder, remove with the icon, save (a server errorCode keeps the screen); result 300 reloads
    @Test
    public void editDashboard() throws Exception {
        Long a = server.addDevice(USER, "P2_SWITCH", "Alpha").getId();
        Long b = server.addDevice(USER, "P2_SWITCH", "Beta").getId();
        Long c = server.addDevice(USER, "P2_SWITCH", "Gamma").getId();
        server.addToDashboard(USER, a, b, c);
        openDashboard();
        waitForRow(dashboard.recyclerView, "Gamma");

        // The menu only records an intent to start the edit screen, so the test builds that
        // activity from it; the intent is kept for handing the result back below.
        menu(home, R.id.menu_item_edit);
        Intent intent = shadowOf(home).getNextStartedActivity();
        DashboardEditActivity_ edit = Robolectric.buildActivity(DashboardEditActivity_.class, intent).setup().get();
        RecyclerView list = edit.findViewById(R.id.deviceInRoomList);
        waitForRow(list, "Gamma");

        // Removing Alpha leaves Beta at 0 and Gamma at 1.
        row(list, "Alpha").findViewById(R.id.removeIcon).performClick();
        waitFor("Alpha removed", () -> row(list, "Alpha") == null && list.getChildCount() == 2);
        // A move from position 1 to 0 puts Gamma above Beta, which gives the saved order [c, b].
        dragged(list).onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        // Only the first save fails: the screen must stay open with its spinner hidden, and the
        // second submit then succeeds.
        server.failNext("saveDashboardOrder", "SOME_ERROR");
        edit.findViewById(R.id.editRoomSubmit).performClick();
        View spinner = edit.findViewById(R.id.progress_overlay);
        waitFor("the failed save", () -> server.calls("saveDashboardOrder").size() == 1 && spinner.getVisibility() != View.VISIBLE);
        assertFalse(edit.isFinishing());
        edit.findViewById(R.id.editRoomSubmit).performClick();

        waitFor("the edit screen closed", edit::isFinishing);
        SaveDashboardOrderRequestVO saved = server.lastRequest("saveDashboardOrder");
        // The request and the server's stored dashboard both hold the edited order.
        assertEquals(Arrays.asList(c, b), saved.getDeviceIds());
        assertEquals(Arrays.asList(c, b), server.user(USER).dashboard);
        // 300 is the result the edit screen leaves on a successful save.
        assertEquals(300, shadowOf(edit).getResultCode());

        int before = server.calls("getUserData").size();
        // Handing 300 back to home must cause exactly one more getUserData call, after which Alpha
        // no longer shows.
        shadowOf(home).receiveResult(intent, 300, null);
        waitFor("the dashboard reloaded", () -> server.calls("getUserData").size() == before + 1
                && row(dashboard.recyclerView, "Alpha") == null && !dashboard.refreshLayout.isRefreshing());
    }

    // after a drag, the remove icon removes the row it sits on, not the one now at that row's old place
    @Test
    public void removeAfterDrag() throws Exception {
        Long a = server.addDevice(USER, "P2_SWITCH", "Alpha").getId();
        Long b = server.addDevice(USER, "P2_SWITCH", "Beta").getId();
        Long c = server.addDevice(USER, "P2_SWITCH", "Gamma").getId();
        server.addToDashboard(USER, a, b, c);
        openDashboard();
        waitForRow(dashboard.recyclerView, "Gamma");
        menu(home, R.id.menu_item_edit);
        DashboardEditActivity_ edit = Robolectric.buildActivity(DashboardEditActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = edit.findViewById(R.id.deviceInRoomList);
        waitForRow(list, "Gamma");

        // Moving 0 to 1 gives Beta, Alpha, Gamma, so Alpha's icon now sits at position 1 while
        // Beta holds Alpha's old position 0; removing through that icon must leave [b, c].
        dragged(list).onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        row(list, "Alpha").findViewById(R.id.removeIcon).performClick();
        waitFor("Alpha removed", () -> row(list, "Alpha") == null && list.getChildCount() == 2);
        edit.findViewById(R.id.editRoomSubmit).performClick();
        waitFor("the edit screen closed", edit::isFinishing);
        assertEquals(Arrays.asList(b, c), server.user(USER).dashboard);
    }
}
