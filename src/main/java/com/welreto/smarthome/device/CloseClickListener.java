/*
 * Click handler for the curtain switch. It sets the STATUS attribute to CLOSE and then refreshes
 * the buttons to show that same value.
 */
package com.welreto.smarthome.device;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CurtainSwitchDeviceActivity control;

    CloseClickListener(CurtainSwitchDeviceActivity paramCurtainSwitchDeviceActivity) {
        this.control = paramCurtainSwitchDeviceActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.control.setAttribute("STATUS", "CLOSE");
        this.control.updateButtons("CLOSE");
    }
}
