/*
 * Refreshes the curtain switch screen when a broadcast names the device it is showing.
 */
package com.welreto.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeviceChangedReceiver extends BroadcastReceiver {

    final CurtainSwitchDeviceActivity control;

    DeviceChangedReceiver(CurtainSwitchDeviceActivity paramCurtainSwitchDeviceActivity) {
        this.control = paramCurtainSwitchDeviceActivity;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // A broadcast without a deviceId extra reads as 0, so it matches only a device whose id is
        // 0.
        Long localLong = Long.valueOf(paramIntent.getLongExtra("deviceId", 0L));
        if (this.control.device.getDevice().getId().equals(localLong)) {
            this.control.refreshStatus();
        }
    }
}
