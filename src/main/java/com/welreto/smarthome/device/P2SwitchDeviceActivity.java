/*
 * Screen for a multi-port switch that turns the device's P2_SWITCH_PORT_n attributes into one
 * on/off button per port. setupPorts builds portStates and the buttons, wires each button to a
 * PortToggleListener, and registers a receiver for local attributeChanged broadcasts. That
 * receiver calls refreshPorts, which parses the attributes again into the same list and updates
 * the existing buttons by index. onDestroy unregisters the receiver.
 */
package com.welreto.smarthome.device;

import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;

import java.util.ArrayList;

public class P2SwitchDeviceActivity extends DeviceBaseActivity {
    LinearLayout container;

    /**
     * Index n-1 holds port n. A state is true when the attribute value is "true" in any letter
     * case; ports with no attribute stay false.
     */
    ArrayList<Boolean> portStates = new ArrayList<>();

    private ArrayList<OnOffStatusButtonView> switchViews = new ArrayList<>();

    ClientSettings session;

    private P2SwitchAttributeReceiver attributeReceiver;

    public void setupPorts() {
        super.loadDevice();

        for (DeviceAttributeVO attribute : device.getDevice().getAttributes()) {
            if (!attribute.getCode().startsWith("P2_SWITCH_PORT_")) {
                continue;
            }

            // A suffix that is not an integer makes Integer.valueOf throw NumberFormatException.
            Integer portCode = Integer.valueOf(attribute.getCode().substring("P2_SWITCH_PORT_".length()));

            // Pads the list with false entries up to the port number, so ports may arrive in any
            // order. For example, P2_SWITCH_PORT_3 on an empty list adds three entries and then
            // sets index 2.
            if (portStates.size() < portCode) {
                int missing = portCode - portStates.size();
                for (int i = 0; i < missing; i++) {
                    portStates.add(false);
                }
            }

            portStates.set(portCode - 1, attribute.getValue().equalsIgnoreCase("true"));
        }

        for (int i = 0; i < portStates.size(); i++) {
            Boolean status = portStates.get(i);

            OnOffStatusButtonView view = OnOffStatusButton.create(this);
            switchViews.add(view);
            container.addView(view);

            // Weight 1 gives every button an equal share of the container's spare space.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            View live = view.findViewById(R.id.button);

            view.setStatus(portStates.get(i));
            // The listener receives the zero-based index, not the port number.
            live.setOnClickListener(new PortToggleListener(this, i, view));
        }

        attributeReceiver = new P2SwitchAttributeReceiver(this);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(attributeReceiver, new IntentFilter("attributeChanged"));
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if setupPorts ran, and clears the field so a second pass does nothing.
        if (attributeReceiver != null) {
            android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(attributeReceiver);
            attributeReceiver = null;
        }
        super.onDestroy();
    }

    public void closeScreen() {
        finish();
    }

    /**
     * Reads the attributes the device object holds now, without calling loadDevice. It expects
     * switchViews to have a button for every index in portStates.
     */
    public void refreshPorts() {
        for (DeviceAttributeVO attribute : device.getDevice().getAttributes()) {
            if (!attribute.getCode().startsWith("P2_SWITCH_PORT_")) {
                continue;
            }

            Integer portCode = Integer.valueOf(attribute.getCode().substring("P2_SWITCH_PORT_".length()));

            if (portStates.size() < portCode) {
                int missing = portCode - portStates.size();
                for (int i = 0; i < missing; i++) {
                    portStates.add(false);
                }
            }

            portStates.set(portCode - 1, attribute.getValue().equalsIgnoreCase("true"));
        }

        for (int i = 0; i < portStates.size(); i++) {
            Boolean status = portStates.get(i);

            OnOffStatusButtonView view = switchViews.get(i);

            view.setStatus(status);
        }
    }
}
