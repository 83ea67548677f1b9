/*
 * Refreshes the lock screen's view only when the broadcast names that screen's device id; an
 * intent without a deviceId extra is read as 0.
 */
package com.welreto.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeviceChangeReceiver extends BroadcastReceiver {
    final BluetoothLockActivity screen;

    DeviceChangeReceiver(BluetoothLockActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.screen.device.getDevice().getId().equals(intent.getLongExtra("deviceId", 0L))) {
            this.screen.updateView();
        }
    }
}
