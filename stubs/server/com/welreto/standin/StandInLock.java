package com.welreto.standin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the P4 Bluetooth lock (P4_BT_LOCK / P4_BT_ZB_LOCK), a BLE peripheral the app
 * reaches from BluetoothLockActivity. It answers over Robolectric's Bluetooth shadows: a test
 * runs with {@code @Config(shadows = StandInLock.DeviceShadow.class)} and calls
 * {@link #install}; when the app connects a GATT client to the lock's address, the lock
 * offers its UART-style service (service 6e400001-..., write 6e400002-..., notify 6e400003-...
 * with the 0x2902 descriptor), reports the connection, and answers each frame written to the
 * write characteristic on the notify characteristic once notifications are on. Frames: see
 * {@link LockFrames}. A new random factor is drawn for every connection; open and clock frames
 * are refused unless they carry it.
 */
public class StandInLock {

    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final Map<String, StandInLock> LOCKS = new ConcurrentHashMap<>();

    private final String address;
    private final String name;
    private final Random randoms = new Random();

    private volatile int battery;
    private volatile int randomFactor = -1;
    private volatile int openCount;
    private volatile long clockSeconds = -1;
    private volatile int connectionCount;

    private StandInLock(String address, String name, int battery) {
        this.address = address;
        this.name = name;
        this.battery = battery;
    }

    /**
     * Puts a lock in range. The address is given as the app stores it in the BT_ADDRESSES
     * attribute: 12 hex digits without colons, e.g. "C1A2B3C4D5E6".
     */
    public static StandInLock install(String addressWithoutColons, String name, int battery) {
        StandInLock lock = new StandInLock(withColons(addressWithoutColons), name, battery);
        LOCKS.put(lock.address, lock);
        return lock;
    }

    /** Takes every lock out of range (call it after each test). */
    public static void removeAll() {
        LOCKS.clear();
    }

    static String withColons(String address) {
        StringBuilder builder = new StringBuilder();
        String hex = address.replace(":", "").toUpperCase();
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                builder.append(':');
            }
            builder.append(hex, i, i + 2);
        }
        return builder.toString();
    }

    /** The random factor of the current connection, 0..255, or -1 before the first one. */
    public int getRandomFactor() {
        return randomFactor;
    }

    /** How many open frames the lock accepted. */
    public int getOpenCount() {
        return openCount;
    }

    /** The lock-local clock, in seconds, as last set by a clock frame, or -1 if never set. */
    public long getClockSeconds() {
        return clockSeconds;
    }

    public int getConnectionCount() {
        return connectionCount;
    }

    /**
     * A GATT client connected: offer the service, draw this connection's random factor and
     * report the connection to the app's callback through our own.
     */
    void attach(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);

        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        shadowGatt.setGattCallback(new Link(shadowGatt.getGattCallback(), notify));

        randomFactor = randoms.nextInt(256);
        connectionCount++;
        shadowGatt.notifyConnection(address);
    }

    /** Handles one frame written by the app and returns the answer, or null for none. */
    synchronized byte[] receive(byte[] frame) {
        if (frame.length < 3 || (frame[0] & 0xFF) != LockFrames.APP_HEADER) {
            return null;
        }
        int command = frame[1] & 0xFF;
        byte[] answer = LockFrames.frame(LockFrames.LOCK_HEADER, command);
        boolean authorised = (frame[2] & 0xFF) == randomFactor;
        if (command == LockFrames.STATUS) {
            answer[2] = (byte) randomFactor;
            answer[3] = (byte) battery;
        } else if (command == LockFrames.OPEN) {
            if (authorised) {
                openCount++;
            }
            answer[2] = (byte) (authorised ? LockFrames.OK : LockFrames.REFUSED);
        } else if (command == LockFrames.SYNC_TIME && frame.length >= 7) {
            if (authorised) {
                clockSeconds = LockFrames.seconds(frame);
            }
            answer[2] = (byte) (authorised ? LockFrames.OK : LockFrames.REFUSED);
        } else {
            return null;
        }
        return answer;
    }

    /**
     * Sits between the shadow GATT and the app's callback: passes every event on, and after a
     * write to the write characteristic sends the lock's answer as a notification.
     */
    class Link extends BluetoothGattCallback {
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic notify;
        volatile boolean notifying;

        Link(BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.app = app;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (CLIENT_CONFIGURATION.equals(descriptor.getUuid())) {
                notifying = Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue());
            }
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(gatt, characteristic, status);
            if (!WRITE.equals(characteristic.getUuid()) || characteristic.getValue() == null) {
                return;
            }
            byte[] answer = receive(characteristic.getValue());
            if (answer != null && notifying) {
                notify.setValue(answer);
                app.onCharacteristicChanged(gatt, notify);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            app.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            app.onReliableWriteCompleted(gatt, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            app.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            app.onPhyUpdate(gatt, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            app.onPhyRead(gatt, txPhy, rxPhy, status);
        }
    }

    /**
     * Robolectric's BluetoothDevice shadow, plus: a GATT client connected to the address of an
     * installed lock is handed to that lock. (The app gets its device from
     * BluetoothAdapter.getRemoteDevice(byte[]), a new object each time, so the hook sits here.)
     */
    @Implements(BluetoothDevice.class)
    public static class DeviceShadow extends ShadowBluetoothDevice {

        @RealObject
        private BluetoothDevice device;

        @Implementation
        @Override
        protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback) {
            BluetoothGatt gatt = super.connectGatt(context, autoConnect, callback);
            StandInLock lock = LOCKS.get(device.getAddress());
            if (lock != null) {
                lock.attach(gatt);
            }
            return gatt;
        }
    }
}
