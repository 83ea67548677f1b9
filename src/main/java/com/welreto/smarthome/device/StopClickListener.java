/*
 * Click handler for the curtain switch. It sets the STATUS attribute to STOP and then refreshes
 * the buttons to show that same value.
 */
package com.welreto.smarthome.device;

import android.view.View;

class StopClickListener implements View.OnClickListener {
    final CurtainSwitchDeviceActivity control;

    StopClickListener(CurtainSwitchDeviceActivity paramCurtainSwitchDeviceActivity) {
        this.control = paramCurtainSwitchDeviceActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.control.setAttribute("STATUS", "STOP");
        this.control.updateButtons("STOP");
    }
}
