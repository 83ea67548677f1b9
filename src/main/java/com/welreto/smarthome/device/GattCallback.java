/*
 * Turns Bluetooth GATT events into field updates on a BluetoothLockActivity: the connection status
 * and state, a services-discovered flag, and login data taken from notifications. Most callbacks
 * only log under the "WelreTo" tag, and most of those then defer to the base class. Connection
 * changes are ignored once the screen is force-disconnected or in error. A notification whose
 * second byte is 0x30 marks the screen as logged in, stores a random factor and a battery level,
 * and refreshes the view.
 */
package com.welreto.smarthome.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

class GattCallback extends BluetoothGattCallback {

    final BluetoothLockActivity screen;

    GattCallback(BluetoothLockActivity activity) {
        screen = activity;
    }

    @Override
    public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        Log.d("WelreTo", "onPhyUpdate");
        super.onPhyUpdate(gatt, txPhy, rxPhy, status);
    }

    @Override
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        Log.d("WelreTo", "onPhyRead");
        super.onPhyRead(gatt, txPhy, rxPhy, status);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.d("WelreTo", "onConnectionStateChange: " + newState);

        // Once the screen is in FORCE_DISCONNECTED or ERROR_HAPPENED, later state changes are
        // dropped whole: neither connectionStatus nor connectionState is overwritten and the view
        // is not refreshed.
        if (screen.connectionState == BluetoothLockActivity.ConnectionState.FORCE_DISCONNECTED) {
            return;
        } else if (screen.connectionState == BluetoothLockActivity.ConnectionState.ERROR_HAPPENED) {
            return;
        }

        // connectionStatus keeps the raw BluetoothProfile value for every accepted change,
        // disconnects included. connectionState is only moved to CONNECTED here, and no other
        // state is set by this callback.
        screen.connectionStatus = newState;

        if (newState == BluetoothProfile.STATE_CONNECTED) {
            screen.connectionState = BluetoothLockActivity.ConnectionState.CONNECTED;
            screen.updateView();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The flag is set whatever status the discovery reports.
        screen.servicesDiscovered = true;

        Log.d("WelreTo", "onServicesDiscovered");
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.d("WelreTo", "onCharacteristicRead: " + characteristic.getUuid());
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.d("WelreTo", "onCharacteristicWrite");
        super.onCharacteristicWrite(gatt, characteristic,status);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.d("WelreTo", "onCharacteristicChanged1" + characteristic.getUuid());
        Log.d("WelreTo", "onCharacteristicChanged2" + screen.toHexString(characteristic.getValue()));

        // Index 1 is read as the command code, so the value must hold at least two bytes or this
        // line throws ArrayIndexOutOfBoundsException.
        byte cmd = characteristic.getValue()[1];
        Log.d("WelreTo", "onCharacteristicChanged cmd" + cmd);

        // For command 0x30 the value needs at least four bytes: index 2 becomes randomFactor and
        // index 3 batteryLevel. For example, {0x00, 0x30, 0x1A, 0x50} gives randomFactor 26 and
        // batteryLevel 80. Both stay signed bytes, so 0xC8 would read as -56.
        if (cmd == 0x30) {

            screen.loggedIn = true;

            byte random = characteristic.getValue()[2];
            byte batteryPercentage = characteristic.getValue()[3];
            screen.batteryLevel = batteryPercentage;

            screen.randomFactor = random;

            Log.d("WelreTo", "onCharacteristicChanged random" + screen.randomFactor);
            Log.d("WelreTo", "onCharacteristicChanged batteryPercentage" + screen.batteryLevel);

            screen.updateView();
        }

        super.onCharacteristicChanged(gatt, characteristic);

    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Log.d("WelreTo", "onDescriptorRead");
        super.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Log.d("WelreTo", "onDescriptorWrite");
        super.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        Log.d("WelreTo", "onMtuChanged");
        super.onMtuChanged(gatt, mtu, status);
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        Log.d("WelreTo", "onReliableWriteCompleted");
        super.onReliableWriteCompleted(gatt, status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        Log.d("WelreTo", "onReadRemoteRssi");
        super.onReadRemoteRssi(gatt, rssi, status);
    }

}
