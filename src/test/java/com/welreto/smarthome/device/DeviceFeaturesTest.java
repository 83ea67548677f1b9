/*
 * Exercises the attribute-history and cloning screens that a device's menu opens, each built by
 * launching the intent the device screen started. Devices are seeded through the builder chain
 * (ports, features, attributes), and the menu items follow the features: a device with only
 * ATTRIBUTE_HISTORY shows history and hides cloning, one with CLONING shows cloning. The cloning
 * tests choose a master from a page's target list, save, and then check both the slave's server
 * record and the app's cache. The error test arms failNext for one call of a method and uses
 * spinnerGoneAfter to wait for that call and for the overlay to hide.
 */
package com.welreto.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.welreto.server.api.mobile.device.shared.CloningTargetVO;
import com.welreto.server.api.mobile.device.shared.DeviceFeature;
import com.welreto.smarthome.R;
import com.welreto.smarthome.device.cloning.DeviceCloningActivity_;
import com.welreto.smarthome.device.history.DeviceAttributesHistoryActivity_;
import com.welreto.standin.ServerState;

import org.junit.Test;

/** The device menu's attribute history and cloning screens, against the stand-in server. */
public class DeviceFeaturesTest extends DeviceScreens {

    /**
     * The full temperature attribute code, seeded three times below to give the history three
     * points.
     */
    private static final String T = "P2_TEMPERATURE_HUMIDITY_SENSOR_TEMPERATURE";

    // one chart per measured value, not for the sensor's last-update time
    @Test
    public void historyShowsOneChartPerAttributeWithItsStatistics() {
        // Temperatures 20, 23 and 21 give minimum 20, maximum 23 and average 64 / 3 = 21.33;
        // humidity adds a second tab, while the last-update time is seeded but must not get a tab
        // of its own.
        ServerState.Device climate = device("P2_TEMPERATURE_HUMIDITY_SENSOR", "Bedroom")
                .feature(DeviceFeature.ATTRIBUTE_HISTORY)
                .attribute(T, "20").attribute(T, "23").attribute(T, "21")
                .attribute("P2_TEMPERATURE_HUMIDITY_SENSOR_HUMIDITY", "40")
                .attribute("P2_TEMPERATURE_HUMIDITY_SENSOR_LAST_UPDATE", String.valueOf(System.currentTimeMillis()));
        DeviceBaseActivity screen = open(climate);
        Menu menu = shadowOf(screen).getOptionsMenu();
        assertTrue(menu.findItem(R.id.menu_item_attributes_history).isVisible());
        assertFalse(menu.findItem(R.id.menu_item_cloning).isVisible());

        shadowOf(screen).clickMenuItem(R.id.menu_item_attributes_history);
        DeviceAttributesHistoryActivity_ history = launchCopy(nextStarted(screen));

        TabLayout tabs = history.findViewById(R.id.tabLayout);
        waitFor("history tabs", () -> tabs.getTabCount() == 2);
        assertEquals("Temperature", tabs.getTabAt(0).getText());
        assertEquals("Humidity", tabs.getTabAt(1).getText());
        // The statistics views may not exist until the page is built, so the null check is part of
        // the wait instead of a separate lookup that could fail early.
        waitFor("statistics", () -> history.findViewById(R.id.minimumValue) != null
                && "20".equals(text(history.getWindow().getDecorView(), R.id.minimumValue)));
        assertEquals("21.33", text(history.getWindow().getDecorView(), R.id.averageValue));
        assertEquals("23", text(history.getWindow().getDecorView(), R.id.maximumValue));
        LineChart chart = history.findViewById(R.id.chart);
        waitFor("chart data", () -> chart.getData() != null);
        // Three entries, one for each seeded temperature value on the first tab.
        assertEquals(3, chart.getData().getEntryCount());
    }

    @Test
    public void cloningSavesAndRemovesTheMasterPortOfAPort() {
        // Both switches have two named ports; only the slave has CLONING, so it is the device
        // whose menu offers cloning.
        ServerState.Device master = device("P2_SWITCH", "Hall").port(1, "Out 1").port(2, "Out 2")
                .attribute("P2_SWITCH_PORT_1", "false").attribute("P2_SWITCH_PORT_2", "false");
        ServerState.Device slave = device("P2_SWITCH", "Stairs").port(1, "Upper").port(2, "Lower")
                .feature(DeviceFeature.CLONING)
                .attribute("P2_SWITCH_PORT_1", "false").attribute("P2_SWITCH_PORT_2", "false");
        // The slave is passed first so it lands in row 0, which tapRow(0) opens.
        openRoom(slave, master);
        DeviceBaseActivity screen = tapRow(0);
        assertTrue(shadowOf(screen).getOptionsMenu().findItem(R.id.menu_item_cloning).isVisible());

        shadowOf(screen).clickMenuItem(R.id.menu_item_cloning);
        DeviceCloningActivity_ cloning = launchCopy(nextStarted(screen));
        TabLayout tabs = cloning.findViewById(R.id.tabLayout);
        waitFor("port tabs", () -> tabs.getTabCount() == 2);
        // Tabs are named after the slave's ports, so the first page is for port 1, "Upper".
        assertEquals("Upper", tabs.getTabAt(0).getText());

        // the first port's page
        View page = (View) cloning.findViewById(R.id.selectDeviceButton).getParent();
        page.findViewById(R.id.selectDeviceButton).performClick();
        RecyclerView targets = page.findViewById(R.id.deviceCloningOptionsList);
        waitFor("targets", () -> targets.getChildCount() == 2);
        assertEquals("Hall Out 2", text(targets.getChildAt(1), R.id.roomAddDeviceItemName));
        targets.getChildAt(1).performClick();
        // After the choice the page names the master as "Hall - Out 2", a different form from the
        // list row's "Hall Out 2".
        waitFor("chosen master", () -> text(page, R.id.currentTargetDeviceName).equals("Hall - Out 2"));
        page.findViewById(R.id.saveButton).performClick();

        waitFor("saved", () -> "Saved".equals(toast()));
        // The saved cloning maps slave port 1 (the first page) to master port 2 (the second target
        // row).
        assertEquals(1, slave.vo.getDeviceClonings().size());
        CloningTargetVO kept = slave.vo.getDeviceClonings().get(0);
        assertEquals(Integer.valueOf(1), kept.getSlaveDevicePort());
        assertEquals(master.getId(), kept.getMasterDeviceId());
        assertEquals(Integer.valueOf(2), kept.getMasterDevicePort());
        assertEquals(1, cache().findDevice(slave.getId()).getDevice().getDeviceClonings().size());

        // Remove is followed by a save, and the wait covers both the server record and the cache
        // becoming empty.
        page.findViewById(R.id.removeCloningButton).performClick();
        page.findViewById(R.id.saveButton).performClick();
        waitFor("cloning removed", () -> slave.vo.getDeviceClonings().isEmpty()
                && cache().findDevice(slave.getId()).getDevice().getDeviceClonings().isEmpty());
    }

    // cloning a device without ports: one page for the whole device, cloned from a whole master
    @Test
    public void portlessDeviceClonesAsAWhole() {
        // Neither light has ports, so the cloning screen gives a single page named after the
        // slave, with a single target, the whole master.
        ServerState.Device master = device("P2_LIGHT_RGBW", "Ceiling").attribute("P2_LIGHT_RGBW_POWER", "false");
        ServerState.Device slave = device("P2_LIGHT_RGBW", "Lamp").feature(DeviceFeature.CLONING)
                .attribute("P2_LIGHT_RGBW_POWER", "false");
        openRoom(slave, master);
        DeviceBaseActivity screen = tapRow(0);
        shadowOf(screen).clickMenuItem(R.id.menu_item_cloning);
        DeviceCloningActivity_ cloning = launchCopy(nextStarted(screen));
        TabLayout tabs = cloning.findViewById(R.id.tabLayout);
        waitFor("one page", () -> tabs.getTabCount() == 1);
        assertEquals("Lamp", tabs.getTabAt(0).getText());

        cloning.findViewById(R.id.selectDeviceButton).performClick();
        RecyclerView targets = cloning.findViewById(R.id.deviceCloningOptionsList);
        waitFor("targets", () -> targets.getChildCount() == 1);
        targets.getChildAt(0).performClick();
        waitFor("chosen master", () -> text(cloning.getWindow().getDecorView(), R.id.currentTargetDeviceName).equals("Ceiling"));
        cloning.findViewById(R.id.saveButton).performClick();
        waitFor("saved", () -> slave.vo.getDeviceClonings().size() == 1);
        assertEquals(master.getId(), slave.vo.getDeviceClonings().get(0).getMasterDeviceId());
        // A whole-device cloning carries no slave port, so that field stays null.
        assertNull(slave.vo.getDeviceClonings().get(0).getSlaveDevicePort());
    }

    // cloning errors: a refused load or save hides the progress overlay, so the screen stays usable
    @Test
    public void historyAndCloningErrorsHideTheSpinner() {
        ServerState.Device master = device("P2_SWITCH", "Hall").port(1, "Out 1");
        // The slave carries both features so one device screen can open history and cloning in
        // turn.
        ServerState.Device slave = device("P2_SWITCH", "Stairs").port(1, "Upper")
                .feature(DeviceFeature.ATTRIBUTE_HISTORY, DeviceFeature.CLONING).attribute("P2_SWITCH_PORT_1", "false");
        openRoom(slave, master);
        DeviceBaseActivity screen = tapRow(0);

        server.failNext("getDeviceAttributesHistory", "DEVICE_NOT_FOUND");
        shadowOf(screen).clickMenuItem(R.id.menu_item_attributes_history);
        DeviceAttributesHistoryActivity_ history = launchCopy(nextStarted(screen));
        spinnerGoneAfter(history, "getDeviceAttributesHistory", 1);

        server.failNext("getAvailableCloningTargets", "DEVICE_NOT_FOUND");
        shadowOf(screen).clickMenuItem(R.id.menu_item_cloning);
        // This first cloning screen is refused while loading its targets and is only checked for
        // its hidden overlay.
        spinnerGoneAfter(launchCopy(nextStarted(screen)), "getAvailableCloningTargets", 1);

        shadowOf(screen).clickMenuItem(R.id.menu_item_cloning);
        // A second cloning screen loads its targets normally, bringing the call count for that
        // method to 2.
        DeviceCloningActivity_ cloning = launchCopy(nextStarted(screen));
        spinnerGoneAfter(cloning, "getAvailableCloningTargets", 2);
        cloning.findViewById(R.id.selectDeviceButton).performClick();
        RecyclerView targets = cloning.findViewById(R.id.deviceCloningOptionsList);
        waitFor("targets", () -> targets.getChildCount() == 1);
        targets.getChildAt(0).performClick();
        // The failure is armed after the target is chosen, so only the save is refused.
        server.failNext("setCloningTarget", "DEVICE_NOT_FOUND");
        cloning.findViewById(R.id.saveButton).performClick();
        spinnerGoneAfter(cloning, "setCloningTarget", 1);
        // The refused save leaves the slave with no cloning on the server.
        assertTrue(slave.vo.getDeviceClonings().isEmpty());
    }

    /**
     * Waits first for exactly calls calls of method to have reached the server, then for the
     * overlay to be GONE; checking the count first keeps an overlay that is still hidden before
     * loading starts from passing the wait early.
     */
    private void spinnerGoneAfter(android.app.Activity screen, String method, int calls) {
        View overlay = screen.findViewById(R.id.progress_overlay);
        waitFor(method + " answered", () -> server.calls(method).size() == calls);
        waitFor("spinner hidden", () -> overlay.getVisibility() == View.GONE);
    }
}
