/*
 * Checks two rules that device screens and room rows rest on: how attribute changes travel to the
 * server and into the cache, and how a reused port row redraws itself. The first test seeds an
 * online and an offline switch, taps the first port on each device screen, and compares the
 * request sent, the server's answer and the cached value. The second binds port-row views directly
 * to cached devices, outside any list, to see what a second bind leaves behind.
 */
package com.welreto.smarthome.device;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.server.api.mobile.device.message.SetAttributeRequestVO;
import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.roomdevices.DeviceItemBase;
import com.welreto.smarthome.roomdevices.OutletPortsItemView;
import com.welreto.smarthome.roomdevices.P6SwitchItemView;
import com.welreto.smarthome.roomdevices.SwitchPortsItemView;
import com.welreto.standin.ServerState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the device screens and rows rest on. */
public class DeviceRulesTest extends DeviceScreens {

    // Screens send short codes; the app keeps the full <MODEL>_<CODE> ones, and only what the server accepted.
    @Test
    public void setAttributeSendsShortCodesAndKeepsOnlyAcceptedValues() {
        ServerState.Device hall = device("P2_SWITCH", "Hall").attribute("P2_SWITCH_PORT_1", "false");
        // Porch is seeded offline, so its row shows the offline icon and the server answers its
        // setAttribute with DEVICE_OFFLINE.
        ServerState.Device porch = device("P2_SWITCH", "Porch").attribute("P2_SWITCH_PORT_1", "false")
                .status(NetworkConnectionStatus.OFFLINE);
        openRoom(hall, porch);
        assertEquals(View.GONE, row(0).findViewById(R.id.roomDeviceOfflineIcon).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.roomDeviceOfflineIcon).getVisibility());

        tapPort(tapRow(0));
        // The cache is read under the full P2_SWITCH_PORT_1 code, while the request below must
        // carry only PORT_1.
        waitFor("accepted value cached", () -> "true".equals(cached(hall, "P2_SWITCH_PORT_1")));
        SetAttributeRequestVO sent = server.lastRequest("setAttribute");
        assertEquals(hall.getId(), sent.getDeviceId());
        assertEquals("PORT_1", sent.getAttributes().get(0).getCode());
        assertEquals("true", sent.getAttributes().get(0).getValue());

        tapPort(tapRow(1));
        waitFor("refused", () -> server.calls("setAttribute").size() == 2);
        assertEquals("DEVICE_OFFLINE", server.calls("setAttribute").get(1).response.getErrorCode());
        // settle gives any late update time to land before checking that the refused value never
        // reached the cache and the port still reads Off.
        settle(200);
        assertEquals("false", cached(porch, "P2_SWITCH_PORT_1"));
        assertEquals("Off", portLabels(tapRow(1).findViewById(R.id.buttonsContainer)));
    }

    // A recycled row shows the ports of the device bound last, not those of the one before.
    @Test
    public void reusedRowsShowOnlyTheirOwnPorts() {
        String[] models = {"P2_SWITCH", "P2_OUTLET", "P6_SWITCH_1"};
        // Each model gets a three-port device with all ports on, then a one-port device with its
        // port off, so the cache holds each pair at indexes 2i and 2i+1.
        for (String model : models) {
            device(model, "Three").attribute(model + "_PORT_1", "true").attribute(model + "_PORT_2", "true")
                    .attribute(model + "_PORT_3", "true");
            device(model, "One").attribute(model + "_PORT_1", "false");
        }
        openRoom();
        Context context = RuntimeEnvironment.getApplication();
        DeviceItemBase[] rows = {SwitchPortsItemView.create(context), OutletPortsItemView.create(context),
                P6SwitchItemView.create(context)};
        for (int i = 0; i < 3; i++) {
            UserDeviceDTO three = cache().getDevices().get(2 * i);
            UserDeviceDTO one = cache().getDevices().get(2 * i + 1);
            rows[i].bind(three);
            assertEquals(models[i], "On / On / On", text(rows[i], R.id.roomDeviceStatus));
            // Binding the one-port device after the three-port one must drop the two extra ports,
            // turning "On / On / On" into "Off".
            rows[i].bind(one);
            assertEquals(models[i], "Off", text(rows[i], R.id.roomDeviceStatus));
        }
    }

    /**
     * Only the first child of buttonsContainer is tapped, the single port seeded on these
     * switches.
     */
    private static void tapPort(DeviceBaseActivity screen) {
        ((ViewGroup) screen.findViewById(R.id.buttonsContainer)).getChildAt(0).findViewById(R.id.button).performClick();
    }
}
