/*
 * Drives the device screens of several models from a room list against the server state the tests
 * seed. Each test gives devices their attributes, opens the room or one device's screen through
 * the DeviceScreens helpers, acts on the controls, and checks the view and, through serverKeeps,
 * both the server's value and the app's cached copy. Calls to push deliver attribute changes
 * through the messaging service, and the tests check that rows and open screens redraw from them.
 * The private helpers lit and isLit judge a button by the drawable resource its outer circle was
 * created from, not by any text.
 */
package com.welreto.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.welreto.smarthome.R;
import com.welreto.smarthome.device.p6.P6SwitchDeviceActivity_;
import com.welreto.standin.ServerState;

import org.junit.Test;

/** Opening the device screens from a room, their controls and readings, against the stand-in server. */
public class DeviceScreensTest extends DeviceScreens {

    @Test
    public void tappingARoomRowOpensTheScreenOfItsModel() {
        // Rows follow the order of the devices given to openRoom, so the lamp is row 0 and the
        // relay row 1.
        ServerState.Device lamp = device("P2_LIGHT_RGBW", "Lamp").attribute("P2_LIGHT_RGBW_POWER", "false");
        ServerState.Device relay = device("P6_SWITCH_1", "Relay").attribute("P6_SWITCH_1_PORT_1", "true");
        openRoom(lamp, relay);

        // The type of tapRow is taken from this assignment, so if the tap opened any other screen
        // class the cast here would throw ClassCastException.
        P6SwitchDeviceActivity_ screen = tapRow(1);
        // title reads the support action bar, which must show the name given to
        // device("P6_SWITCH_1", "Relay").
        assertEquals("Relay", title(screen));
    }

    // each model's row shows its state, and a pushed change reaches the row
    @Test
    public void roomRowsShowEachModelsStatusAndPushedChanges() {
        // Expected row texts are the visible non-empty TextView texts joined by "|" in layout
        // order, as rowText collects them; port 1 false and port 2 true read "Off / On".
        ServerState.Device hall = device("P2_SWITCH", "Hall").attribute("P2_SWITCH_PORT_1", "false")
                .attribute("P2_SWITCH_PORT_2", "true");
        ServerState.Device pir = device("P2_MOTION_SENSOR", "PIR").attribute("P2_MOTION_SENSOR_MOTION", "true");
        ServerState.Device flood = device("P2_WATER_SENSOR", "Flood").attribute("P2_WATER_SENSOR_DETECTED", "true");
        ServerState.Device blinds = device("P2_CURTAIN_SWITCH", "Blinds").attribute("P2_CURTAIN_SWITCH_STATUS", "OPEN");
        ServerState.Device relay = device("P6_SWITCH_1", "Relay").attribute("P6_SWITCH_1_PORT_1", "true");
        // rowText(4) needs all five rows laid out, which the h1600dp qualifier on DeviceScreens
        // provides.
        openRoom(hall, pir, flood, blinds, relay);
        assertEquals("Hall|Off / On", rowText(0));
        assertEquals("PIR|Motion detected", rowText(1));
        assertEquals("Flood|Water detected", rowText(2));
        assertEquals("Blinds|Opening", rowText(3));
        assertEquals("Relay|On", rowText(4));

        // push settles only 50 ms, so the redrawn rows are awaited with waitFor below rather than
        // asserted at once.
        push(hall, "P2_SWITCH_PORT_1", "true");
        push(flood, "P2_WATER_SENSOR_DETECTED", "false");

        waitFor("rows updated", () -> rowText(0).equals("Hall|On / On") && rowText(2).equals("Flood|No water"));
    }

    @Test
    public void portTapsSwitchThePortOnTheServer() {
        // Attribute codes are built as model + "_PORT_1" and "_PORT_2", so every model listed here
        // must name its ports that way; each device is named after its model, and that name
        // doubles as the assertion message.
        String[] models = {"P2_SWITCH", "P2_OUTLET", "P6_SWITCH_1"};
        ServerState.Device[] devices = new ServerState.Device[3];
        for (int i = 0; i < 3; i++) {
            devices[i] = device(models[i], models[i]).attribute(models[i] + "_PORT_1", "true")
                    .attribute(models[i] + "_PORT_2", "false");
        }
        openRoom(devices);
        for (int i = 0; i < 3; i++) {
            String model = models[i];
            // Each pass taps another row of the same room and opens a new screen, so the ports
            // container is looked up again on that screen.
            DeviceBaseActivity screen = tapRow(i);
            ViewGroup ports = screen.findViewById(R.id.buttonsContainer);
            // Port 1 true and port 2 false read "On Off", in the container's child order.
            assertEquals(model, "On Off", portLabels(ports));

            // The label is asserted right after the click with no wait, so the screen must update
            // it before anything from the server arrives; serverKeeps then waits for the server
            // and the cache to hold "true".
            ports.getChildAt(1).findViewById(R.id.button).performClick();
            assertEquals(model, "On On", portLabels(ports));
            serverKeeps(devices[i], model + "_PORT_2", "true");

            // Here the order is turned round: the server and cache are awaited first, then the
            // label must read "Off On".
            ports.getChildAt(0).findViewById(R.id.button).performClick();
            serverKeeps(devices[i], model + "_PORT_1", "false");
            assertEquals(model, "Off On", portLabels(ports));

            // The push settles 50 ms and the label is asserted with no further wait, so the screen
            // must redraw within that time.
            push(devices[i], model + "_PORT_2", "false");
            assertEquals(model, "Off Off", portLabels(ports));
        }
    }

    @Test
    public void curtainOpensStopsAndCloses() {
        // Status STOP lights only the middle of the three buttons.
        ServerState.Device curtain = device("P2_CURTAIN_SWITCH", "Blinds").attribute("P2_CURTAIN_SWITCH_STATUS", "STOP");
        P2CurtainSwitchDeviceActivity_ screen = open(curtain);
        ViewGroup buttons = screen.findViewById(R.id.buttonsContainer);
        assertEquals("off on off", lit(buttons));

        // commands[i] and shown[i] belong to button i: tapping button 0 must light only itself and
        // leave OPEN on the server, button 1 STOP, button 2 CLOSE.
        String[] commands = {"OPEN", "STOP", "CLOSE"};
        String[] shown = {"on off off", "off on off", "off off on"};
        for (int i = 0; i < 3; i++) {
            buttons.getChildAt(i).findViewById(R.id.button).performClick();
            assertEquals(shown[i], lit(buttons));
            serverKeeps(curtain, "P2_CURTAIN_SWITCH_STATUS", commands[i]);
        }
        // After the loop the status is CLOSE, so a pushed OPEN must move the light back to button
        // 0.
        push(curtain, "P2_CURTAIN_SWITCH_STATUS", "OPEN");
        assertEquals("on off off", lit(buttons));
    }

    @Test
    public void rgbwLightSendsPowerBrightnessHueAndSaturation() {
        // Slider progress is the raw attribute value: brightness "10" shows as progress 10.
        ServerState.Device lamp = device("P2_LIGHT_RGBW", "Lamp").attribute("P2_LIGHT_RGBW_POWER", "false")
                .attribute("P2_LIGHT_RGBW_BRIGHTNESS", "10").attribute("P2_LIGHT_RGBW_COLOR", "0")
                .attribute("P2_LIGHT_RGBW_SATURATION", "50");
        P2LightRgbwDeviceActivity_ screen = open(lamp);
        assertEquals(10, ((SeekBar) screen.findViewById(R.id.brightnessSlider)).getProgress());

        screen.findViewById(R.id.onOffButton).performClick();
        serverKeeps(lamp, "P2_LIGHT_RGBW_POWER", "true");
        // drag sets the progress and then fires onStopTrackingTouch, so a value the screen sends
        // only on release goes out here; 128 must read "50%" and reach the server as "128".
        drag(screen.findViewById(R.id.brightnessSlider), 128);
        assertEquals("50%", text(screen.getWindow().getDecorView(), R.id.brightnessValue));
        serverKeeps(lamp, "P2_LIGHT_RGBW_BRIGHTNESS", "128");
        drag(screen.findViewById(R.id.colorSlider), 200);
        serverKeeps(lamp, "P2_LIGHT_RGBW_COLOR", "200");
        drag(screen.findViewById(R.id.saturationSlider), 75);
        serverKeeps(lamp, "P2_LIGHT_RGBW_SATURATION", "75");

        // Both pushes are applied before the checks: the slider must follow to 30 and the power
        // circle must lose its active drawable.
        push(lamp, "P2_LIGHT_RGBW_BRIGHTNESS", "30");
        push(lamp, "P2_LIGHT_RGBW_POWER", "false");
        assertEquals(30, ((SeekBar) screen.findViewById(R.id.brightnessSlider)).getProgress());
        assertFalse(isLit(screen.findViewById(R.id.onOffButton)));
    }

    // the power button switches the light and leaves the screen open
    @Test
    public void tunableWhiteLightSendsPowerBrightnessAndTemperature() {
        ServerState.Device lamp = device("P2_LIGHT_TEMP", "Desk").attribute("P2_LIGHT_TEMP_POWER", "true")
                .attribute("P2_LIGHT_TEMP_BRIGHTNESS", "255").attribute("P2_LIGHT_TEMP_COLOR", "0");
        P2LightTempDeviceActivity_ screen = open(lamp);

        screen.findViewById(R.id.onOffButton).performClick();
        serverKeeps(lamp, "P2_LIGHT_TEMP_POWER", "false");
        // Switching the light off must leave the screen open, not finish it.
        assertFalse(screen.isFinishing());
        drag(screen.findViewById(R.id.brightnessSlider), 64);
        serverKeeps(lamp, "P2_LIGHT_TEMP_BRIGHTNESS", "64");
        drag(screen.findViewById(R.id.colorSlider), 180);
        serverKeeps(lamp, "P2_LIGHT_TEMP_COLOR", "180");

        push(lamp, "P2_LIGHT_TEMP_POWER", "true");
        assertTrue(isLit(screen.findViewById(R.id.onOffButton)));
    }

    @Test
    public void sensorScreensShowTheirReadings() {
        // The same value goes to every sensor's last-change or last-update attribute; only the
        // climate screen's text is checked, and only for being non-empty.
        String when = "1700000000000";
        ServerState.Device door = device("P2_DOOR_SENSOR", "Door").attribute("P2_DOOR_SENSOR_CONTACT", "true")
                .attribute("P2_DOOR_SENSOR_LAST_CHANGE", when);
        ServerState.Device motion = device("P2_MOTION_SENSOR", "Hall PIR").attribute("P2_MOTION_SENSOR_MOTION", "true")
                .attribute("P2_MOTION_SENSOR_LAST_CHANGE", when);
        ServerState.Device water = device("P2_WATER_SENSOR", "Basement").attribute("P2_WATER_SENSOR_DETECTED", "false")
                .attribute("P2_WATER_SENSOR_LAST_CHANGE", when);
        ServerState.Device climate = device("P2_TEMPERATURE_HUMIDITY_SENSOR", "Bedroom")
                .attribute("P2_TEMPERATURE_HUMIDITY_SENSOR_TEMPERATURE", "21.50")
                .attribute("P2_TEMPERATURE_HUMIDITY_SENSOR_HUMIDITY", "40")
                .attribute("P2_TEMPERATURE_HUMIDITY_SENSOR_LAST_UPDATE", when);
        openRoom(door, motion, water, climate);

        // All four sensors share one room, and each tapRow opens a new screen from it, so screen
        // is reassigned for rows 0 to 3.
        DeviceBaseActivity screen = tapRow(0);
        assertEquals("Closed", text(screen.getWindow().getDecorView(), R.id.statusText));
        push(door, "P2_DOOR_SENSOR_CONTACT", "false");
        assertEquals("Open", text(screen.getWindow().getDecorView(), R.id.statusText));

        screen = tapRow(1);
        assertEquals("Motion detected", text(screen.getWindow().getDecorView(), R.id.motionStatusText));
        push(motion, "P2_MOTION_SENSOR_MOTION", "false");
        assertEquals("No motion", text(screen.getWindow().getDecorView(), R.id.motionStatusText));
        screen = tapRow(2);
        assertEquals("No water", text(screen.getWindow().getDecorView(), R.id.statusText));
        push(water, "P2_WATER_SENSOR_DETECTED", "true");
        assertEquals("Water detected", text(screen.getWindow().getDecorView(), R.id.statusText));
        screen = tapRow(3);
        // Readings are shown as decimals with one fractional digit: "21.50" reads "21.5", "40"
        // reads "40.0", and the pushed "19" reads "19.0".
        assertEquals("21.5", text(screen.getWindow().getDecorView(), R.id.roomDeviceTemperatureText));
        assertEquals("40.0", text(screen.getWindow().getDecorView(), R.id.roomDeviceHumidityText));
        assertFalse(text(screen.getWindow().getDecorView(), R.id.roomDeviceLastUpdateText).isEmpty());
        push(climate, "P2_TEMPERATURE_HUMIDITY_SENSOR_TEMPERATURE", "19");
        assertEquals("19.0", text(screen.getWindow().getDecorView(), R.id.roomDeviceTemperatureText));
    }

    /** Which of the curtain's three buttons are lit, e.g. "off on off". */
    private static String lit(ViewGroup buttons) {
        // Joins "on" or "off" per child in order with single spaces, e.g. "off on off" for three
        // buttons with the middle one active.
        StringBuilder lit = new StringBuilder();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            lit.append(i == 0 ? "" : " ").append(isLit(buttons.getChildAt(i)) ? "on" : "off");
        }
        return lit.toString();
    }

    /** Whether an on/off circle button shows "on". */
    private static boolean isLit(View button) {
        ImageView circle = button.findViewById(R.id.button_outer_icon);
        // Only the active circle resource counts as on; any other drawable, including the inactive
        // one, reads as off.
        return shadowOf(circle.getDrawable()).getCreatedFromResId() == R.drawable.button_onoff_circle_active;
    }
}
