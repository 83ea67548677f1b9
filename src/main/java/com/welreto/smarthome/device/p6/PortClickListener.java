/*
 * Toggles one port on click. It flips the shared state, sends it as attribute PORT_n with "true"
 * or "false", and updates the button without waiting for the request. port is 0-based, so port 0
 * is sent as PORT_1.
 */
package com.welreto.smarthome.device.p6;

import android.view.View;

import com.welreto.smarthome.device.OnOffStatusButtonView;

class PortClickListener implements View.OnClickListener {

    final int port;
    final OnOffStatusButtonView portView;
    final P6SwitchBaseActivity activity;

    PortClickListener(P6SwitchBaseActivity activity, int port, OnOffStatusButtonView portView) {
        this.activity = activity;
        this.port = port;
        this.portView = portView;
    }


    @Override
    public void onClick(View v) {
        activity.portStates.set(port, !activity.portStates.get(port));
        activity.setAttribute("PORT_" + (port+1), activity.portStates.get(port).toString().toLowerCase());
        portView.setStatus(activity.portStates.get(port));
    }
}
