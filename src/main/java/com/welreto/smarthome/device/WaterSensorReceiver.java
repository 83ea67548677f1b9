/*
 * Re-reads the water sensor's attributes only when a local broadcast names the screen's device id;
 * an intent without a deviceId extra is read as 0.
 */
package com.welreto.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WaterSensorReceiver extends BroadcastReceiver {
    final WaterSensorActivity activity;

    WaterSensorReceiver(WaterSensorActivity screen) {
        this.activity = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.activity.device.getDevice().getId().equals(intent.getLongExtra("deviceId", 0L))) {
            this.activity.refreshValues();
        }
    }
}
