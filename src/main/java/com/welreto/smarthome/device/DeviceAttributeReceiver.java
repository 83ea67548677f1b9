/*
 * Listens for attribute-change broadcasts and refreshes the owning motion sensor screen only when
 * the intent's deviceId matches the id of the device that screen shows.
 */
package com.welreto.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeviceAttributeReceiver extends BroadcastReceiver {
    final MotionSensorActivity owner;

    DeviceAttributeReceiver(MotionSensorActivity owner) {
        super();
        this.owner = owner;
    }

    public void onReceive(Context context, Intent intent) {
        Long deviceId = owner.device.getDevice().getId();
        // A missing extra reads as 0, which matches only a device whose id is 0.
        Long attributeDeviceId = intent.getLongExtra("deviceId", 0L);
        if (deviceId.equals(attributeDeviceId)) {
            owner.updateMotionStatus();
        }
    }
}
