/*
 * Local broadcast receiver that redraws a P2 switch screen's port buttons when an attribute change
 * is announced for the device that screen shows. Broadcasts for other devices are ignored.
 */
package com.welreto.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class P2SwitchAttributeReceiver extends BroadcastReceiver {
    final P2SwitchDeviceActivity owner;

    P2SwitchAttributeReceiver(P2SwitchDeviceActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no deviceId extra reads as 0.
        Long deviceId = intent.getLongExtra("deviceId", 0);

        if (!owner.device.getDevice().getId().equals(deviceId)) {
            return;
        }

        owner.refreshPorts();
    }
}
