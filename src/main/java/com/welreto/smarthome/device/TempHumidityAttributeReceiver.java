/*
 * Local broadcast receiver that asks a TempHumidityActivity to refresh its readings when an
 * attribute change names the device it shows. Other devices' broadcasts are ignored, and a missing
 * deviceId extra reads as 0.
 */
package com.welreto.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TempHumidityAttributeReceiver extends BroadcastReceiver {
    final TempHumidityActivity owner;

    TempHumidityAttributeReceiver(TempHumidityActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Long deviceId = intent.getLongExtra("deviceId", 0);

        if (!owner.device.getDevice().getId().equals(deviceId)) {
            return;
        }

        owner.refreshValues();
    }
}
