/*
 * Click handler for the curtain switch. It sets the STATUS attribute to OPEN and then refreshes
 * the buttons to show that same value.
 */
package com.welreto.smarthome.device;

import android.view.View;

class OpenClickListener implements View.OnClickListener {
    final CurtainSwitchDeviceActivity control;

    OpenClickListener(CurtainSwitchDeviceActivity paramCurtainSwitchDeviceActivity) {
        this.control = paramCurtainSwitchDeviceActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.control.setAttribute("STATUS", "OPEN");
        this.control.updateButtons("OPEN");
    }
}
