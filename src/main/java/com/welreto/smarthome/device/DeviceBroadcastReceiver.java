/*
 * Refreshes the owner's attributes when a broadcast names the device the owner shows.
 */
package com.welreto.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Catch broadcasted message for attribute update
 *
 */
class DeviceBroadcastReceiver extends BroadcastReceiver {
    final RgbwLightControl owner;

    DeviceBroadcastReceiver(RgbwLightControl ref) {
        this.owner = ref;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra becomes 0 and is compared like any id; only an equal device id triggers
        // refreshAttributes.
        Long deviceId = intent.getLongExtra("deviceId", 0);

        if (owner.device.getDevice().getId().equals(deviceId)) {
            owner.refreshAttributes();
        }
    }
}
