package com.welreto.smarthome.device;

import android.view.View;

import java.util.ArrayList;

/**
 * Toggles one port of a P2 switch or outlet and sends the new state. The port is 0-based, but the
 * attribute name is 1-based.
 */
class PortToggleListener implements View.OnClickListener {

    final DeviceBaseActivity activity;
    final ArrayList<Boolean> portStates;
    final int port;
    final OnOffStatusButtonView portView;

    PortToggleListener(P2SwitchDeviceActivity activity, int port, OnOffStatusButtonView portView) {
        this(activity, activity.portStates, port, portView);
    }

    PortToggleListener(OutletPortsActivity activity, int port, OnOffStatusButtonView portView) {
        this(activity, activity.portStates, port, portView);
    }

    private PortToggleListener(DeviceBaseActivity activity, ArrayList<Boolean> portStates, int port, OnOffStatusButtonView portView) {
        this.activity = activity;
        this.portStates = portStates;
        this.port = port;
        this.portView = portView;
    }

    @Override
    public void onClick(View v) {
        // The stored state flips before it is sent, so the attribute and the button both show the
        // new value; e.g. index 0 switched on sends "PORT_1" with "true".
        portStates.set(port, !portStates.get(port));
        activity.setAttribute("PORT_" + (port + 1), portStates.get(port).toString());
        portView.setStatus(portStates.get(port));
    }
}
