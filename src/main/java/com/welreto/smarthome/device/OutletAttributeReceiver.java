/*
 * Broadcast receiver that refreshes the outlet screen's ports when an attribute broadcast names
 * the device that screen shows.
 */
package com.welreto.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OutletAttributeReceiver extends BroadcastReceiver {
    final OutletPortsActivity owner;

    OutletAttributeReceiver(OutletPortsActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only broadcasts for the device on this screen refresh the ports.
        Long deviceId = intent.getLongExtra("deviceId", 0);

        // A missing deviceId extra reads as 0; equals compares the boxed values.
        if (!owner.device.getDevice().getId().equals(deviceId)) {
            return;
        }

        owner.refreshPorts();
    }
}
