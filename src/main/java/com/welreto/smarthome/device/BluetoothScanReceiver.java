/*
 * Listens for Bluetooth discovery broadcasts and logs each found device. When a found device's
 * address, with its colons removed, is in the lock screen's address list, it records the match on
 * the screen: the list index, the device and a discovered flag.
 */
package com.welreto.smarthome.device;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BluetoothScanReceiver extends BroadcastReceiver {
    final BluetoothLockActivity screen;

    BluetoothScanReceiver(BluetoothLockActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.d("WelreTo", "Found a device: " + device);
            String deviceData = device.getName() + " - " + device.getAddress();

            // The list entries must be stored without colons, because the found address is
            // stripped of them before the lookup.
            if (this.screen.addresses.contains(device.getAddress().replace(":", ""))) {
                this.screen.selectedIndex = this.screen.addresses.indexOf(device.getAddress().replace(":", ""));
                Log.d("WelreTo", "Target device found, index: " + this.screen.selectedIndex);
                this.screen.discovered = true;
                this.screen.remoteDevice = device;
            }

            Log.e("WelreTo", deviceData);
        }
    }
}
