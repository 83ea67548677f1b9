/*
 * Screen for a Bluetooth lock that connects over GATT, logs in, and then writes command frames or
 * sends requests to the lock service. connectToDevice is the hub: it reuses a live logged-in
 * session or tears the old one down, tries a direct connect, falls back to a discovery scan,
 * discovers services, enables notifications and repeats a fixed write until loggedIn turns true.
 * Its waits sleep in short steps while polling connectionStatus, servicesDiscovered, discovered
 * and loggedIn, so one call can block for tens of seconds and belongs on a background thread.
 * unlock and startSyncTime set the loading flag, connect, then hand a request built from the
 * selected name and address to the lock service, while sendCommand writes a byte frame and clears
 * loading. Parallel name and address lists come from the device's BT_NAMES and BT_ADDRESSES
 * attributes, and selectedIndex picks one pair.
 */
package com.welreto.smarthome.device;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.message.OpenLockRequestVO;
import com.welreto.server.api.mobile.device.message.SyncTimeRequestVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

public class BluetoothLockActivity extends DeviceBaseActivity {
    /**
     * Service holding both characteristics used here: frames are written to writeUuid and
     * notifications are switched on for notifyUuid.
     */
    private static UUID serviceUuid = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private static UUID writeUuid = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static UUID notifyUuid = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * Passed to requestPermissions; onRequestPermissionsResult refreshes the connection only for a
     * result that carries this code.
     */
    private final int permissionRequestCode;

    ImageView batteryIcon;

    TextView batteryText;

    ToastHelper messageHelper;

    StatusIconView lockButton;

    View connectedView;

    View connectingView;

    TextView statusText;

    TextView subtitleText;

    DeviceLockRestServiceWrapper lockService;

    ClientSettings clientSettings;

    /**
     * Captured at construction; connectToDevice enables it on demand and uses it for
     * getRemoteDevice and discovery scans.
     */
    private final BluetoothAdapter bluetoothAdapter;

    /**
     * Replaced by each connectGatt call after the previous connection is disconnected and closed;
     * disconnected in onStop and closed in onDestroy.
     */
    private BluetoothGatt gatt;

    private DeviceChangeReceiver deviceChangeReceiver;

    /**
     * Parallel lists: entry i of names and entry i of addresses describe the same lock, and
     * selectedIndex chooses which pair is used.
     */
    private List<String> names;
    List<String> addresses;

    /**
     * Set true after the first successful connection; from then on connectToDevice skips the
     * direct first try and takes the delayed reconnect path. startDiscovery also waits on it.
     */
    boolean discovered;

    /**
     * Cleared before each connect, then polled for up to 10 s after discoverServices.
     */
    boolean servicesDiscovered;

    BluetoothDevice remoteDevice;

    /**
     * -1 means no battery reading yet; updateView shows the connecting message until another value
     * replaces it.
     */
    byte batteryLevel;

    /**
     * Sent to the server as randomFactor & 0xFF, so the initial -1 goes out as 255.
     */
    byte randomFactor;

    /**
     * Polled by the write loop in connectToDevice; together with connectionStatus 2 it lets a
     * later call reuse the session.
     */
    boolean loggedIn;

    /**
     * ERROR_HAPPENED drives the failure view; CONNECTING makes a concurrent connectToDevice wait
     * instead of starting a second attempt.
     */
    ConnectionState connectionState = ConnectionState.DISCONNECTED;

    /**
     * Shown as the lock button's spinner, and checked by startSyncTime to refuse overlapping
     * requests.
     */
    boolean loading;

    /**
     * Compared against 2 by every connection wait and reset to 0 before each new attempt.
     */
    int connectionStatus;

    /**
     * -1 until connectToDevice picks index 0; openDeviceCodes, syncTime and openLock read the name
     * and address at this index.
     */
    int selectedIndex;

    /**
     * 0 is PackageManager.PERMISSION_GRANTED, so this is true only when coarse location has been
     * granted.
     */
    private boolean hasCoarseLocationPermission() {
        return getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", getPackageName()) == 0;
    }

    public BluetoothLockActivity() {
        names = new ArrayList<>();
        addresses = new ArrayList<>();
        selectedIndex = -1;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        connectionStatus = 0;
        discovered = false;
        servicesDiscovered = false;
        remoteDevice = null;
        batteryLevel = -1;
        randomFactor = -1;
        loggedIn = false;
        connectionState = ConnectionState.DISCONNECTED;
        loading = false;
        permissionRequestCode = 257;
    }

    /**
     * Formats each byte as two uppercase hex digits and a space, e.g. {0x0A, -1} gives "0A FF "
     * with a trailing space; here it is used for log output.
     */
    public static String toHexString(byte[] arr) {
        StringBuilder builder = new StringBuilder();
        for (byte b : arr) {
            builder.append(String.format("%02X ", b));
        }
        return builder.toString();
    }

    /**
     * Polls every 10 ms for connectionStatus to reach 2; maxWaitMs 10000 gives 1000 checks, about
     * 10 s, and returns false when they run out.
     */
    private boolean waitForConnection(long maxWaitMs) throws InterruptedException {
        for (int i = 0; i < maxWaitMs / 10; i++) {
            if (this.connectionStatus == 2) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * Reads two hex digits per byte, high digit first, so "0A1F" gives {0x0A, 0x1F}; the input
     * needs an even length because each pair reads charAt(i + 1).
     */
    public static byte[] hexStringToBytes(final String hex) {
        final int len = hex.length();
        final byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character
                    .digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * With no connection it does nothing; with the service missing it posts ServiceMissingRunnable
     * to the UI thread and stops the spinner. Write type 2 is WRITE_TYPE_DEFAULT, a write
     * acknowledged by the remote device, and the writeCharacteristic result is only logged.
     */
    @TargetApi(18)
    private void writeGattData(byte[] data) {
        if (this.gatt == null) {
            return;
        }
        if (this.gatt.getService(serviceUuid) == null) {
            runOnUiThread(new ServiceMissingRunnable(this));
            stopLoading();
            return;
        }
        final BluetoothGattCharacteristic characteristic = this.gatt.getService(serviceUuid).getCharacteristic(BluetoothLockActivity.writeUuid);
        characteristic.setValue(data);
        characteristic.setWriteType(2);
        Log.e("WelreTo", "gatt open write done: " + this.gatt.writeCharacteristic(characteristic) + " data: " + toHexString(data));
    }

    /**
     * ----------------------- UI EVENTS -----------------------------
     */

    public void initView() {
        // Resolves device from the intent and the cache before anything below reads it.
        super.loadDevice();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(device.getDevice().getName());

        // Listens for local "attributeChanged" broadcasts; onDestroy unregisters it.
        deviceChangeReceiver = new DeviceChangeReceiver(this);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(deviceChangeReceiver, new IntentFilter("attributeChanged"));

        lockButton.setIcon(R.drawable.curtain_open_icon);
        lockButton.findViewById(R.id.button).setOnClickListener(new ReadyClickListener(this));
        updateView();

        // Splits the semicolon-joined values into fixed-size lists, e.g. "A;B" becomes [A, B];
        // both attributes need the same count and order for selectedIndex to pair them.
        addresses = Arrays.asList(getAttribute("BT_ADDRESSES").getValue().split(";"));
        names = Arrays.asList(getAttribute("BT_NAMES").getValue().split(";"));
        Log.e("WelreTo", getAttribute("BT_ADDRESSES").getValue());
        Log.e("WelreTo", getAttribute("BT_NAMES").getValue());
        // Starts the first connection attempt right away.
        refreshState();
    }

    public void openDeviceLog() {
        org.androidannotations.api.builder.IntentBuilder builder = P4BtLockDeviceLogActivity_.intent(this);
        builder.extra("deviceId", device.getDevice().getId());
        ((P4BtLockDeviceLogActivity_.IntentBuilder_) builder).start();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void openDeviceCodes() {
        org.androidannotations.api.builder.IntentBuilder builder = P4BtLockDeviceCodesActivity_.intent(this);
        builder.extra("deviceId", device.getDevice().getId());
        // Passes the pair at selectedIndex, so a connection attempt must already have chosen an
        // index.
        builder.extra("bluetoothName", names.get(selectedIndex));
        builder.extra("bluetoothMac", addresses.get(selectedIndex));
        ((P4BtLockDeviceCodesActivity_.IntentBuilder_) builder).start();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void closeScreen() {
        finish();
    }

    public void refreshState() {
        // loading brackets the whole blocking connection attempt, so the button shows its spinner
        // meanwhile.
        this.loading = true;

        updateView();
        connectToDevice();
        this.loading = false;
        updateView();
    }

    public void updateView() {
        // The icon reflects only whether the last attempt failed; every other state shows the
        // open-lock icon.
        lockButton.setIcon((this.connectionState == ConnectionState.ERROR_HAPPENED)
                        ? R.drawable.baseline_bluetooth_searching_black_48
                        : R.drawable.baseline_lock_open_black_48);

        this.lockButton.setLoading(this.loading);

        if (this.connectionState == ConnectionState.ERROR_HAPPENED) {
            connectedView.setVisibility(View.GONE);
            statusText.setText(R.string.lock_bluetooth_connection_failed);
            connectingView.setVisibility(View.VISIBLE);
        } else {
            // (byte) -1 is the unread-battery marker set in the constructor.
            if (this.batteryLevel == (byte) - 1) {
                connectedView.setVisibility(View.GONE);
                statusText.setText(R.string.lock_bluetooth_connecting_for_informations);
                connectingView.setVisibility(View.VISIBLE);
            } else {
                batteryText.setText(((int) this.batteryLevel) + "%");
                // Thresholds are exclusive: 81 and up gives icon 4, 61–80 icon 3, 41–60 icon 2,
                // anything lower icon 1; e.g. 60 fails > 60 and lands on icon 2.
                if (this.batteryLevel > 80) {
                    batteryIcon.setImageResource(R.drawable.icon_battery_4);
                } else if (this.batteryLevel > 60) {
                    batteryIcon.setImageResource(R.drawable.icon_battery_3);
                } else if (this.batteryLevel > 40) {
                    batteryIcon.setImageResource(R.drawable.icon_battery_2);
                } else {
                    batteryIcon.setImageResource(R.drawable.icon_battery_1);
                }

                connectedView.setVisibility(View.VISIBLE);
                connectingView.setVisibility(View.GONE);
            }
        }
    }

    public void startSyncTime() {
        // Refuses to start while another operation still holds loading, rather than queueing it.
        if (this.loading) {
            this.messageHelper.showErrorResource(R.string.lock_bt_error_try_again);
            return;
        }
        this.loading = true;
        this.lockButton.setLoading(this.loading);
        syncTime();
    }

    /**
     * ----------------------- CONNECTION AND SYNC EVENTS -----------------------------
     */

    public void syncTime() {
        // Nothing goes to the server unless connection and login succeed; on failure the spinner
        // is stopped here.
        if (!connectToDevice()) {
            stopLoading();
            return;
        }
        final SyncTimeRequestVO requestVO = new SyncTimeRequestVO();
        requestVO.setRandomFactor(randomFactor & 0xFF);
        requestVO.setDeviceId(device.getDevice().getId());
        // Offset from UTC in milliseconds at the current instant, daylight saving included; UTC+2
        // gives 7200000.
        requestVO.setTimezoneOffset((long) new GregorianCalendar().getTimeZone().getOffset(new Date().getTime()));
        requestVO.setBluetoothMac(addresses.get(selectedIndex));
        requestVO.setBluetoothName(names.get(selectedIndex));
        // LockTimeSyncCallback handles the server's answer.
        lockService.syncTime(requestVO, new LockTimeSyncCallback(this));
    }

    /**
     * Returns true only with a connected, logged-in session; failures return false rather than
     * throwing.
     */
    @TargetApi(18)
    public boolean connectToDevice() {
        // Another attempt is running: wait up to 100 × 100 ms = 10 s for it to leave CONNECTING
        // instead of starting a second connection.
        if (connectionState == ConnectionState.CONNECTING) {
            for (int i = 0; i < 100 && connectionState == ConnectionState.CONNECTING; i++) { // loop 10 sec and wait
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            // if still not connected, then error, need manual retry...
            if (connectionState != ConnectionState.CONNECTED) {
                runOnUiThread(new RetryMessageRunnable(this));
                // so stop here...
                return false;
            }
        }

        // A live connection (status 2) that has already logged in is reused as it is.
        if (connectionStatus == 2 && loggedIn) {
            return true;
        }

        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }

        // Reset so the polling loops below see only values from the new attempt; a leftover 2 or
        // true would end them early.
        loggedIn = false;
        this.servicesDiscovered = false;
        connectionStatus = 0;

        if (!bluetoothAdapter.isEnabled()) {
            Log.e("WelreTo", "not enabled. enable");
            // enable() only starts turning the adapter on; the code below does not wait for it.
            bluetoothAdapter.enable();
        }

        // Defaults to the first configured lock.
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }

        // The stored address must be separator-free hex that decodes to the six bytes
        // getRemoteDevice(byte[]) accepts, i.e. 12 hex digits.
        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(hexStringToBytes(addresses.get(selectedIndex)));
        Log.i("WelreTo", "Try to connect the specific address: " + names.get(selectedIndex));
        // Marks the attempt so concurrent callers wait in the loop above.
        connectionState = ConnectionState.CONNECTING;
        loading = true;
        updateView();
        try {
            GattCallback gattCallback = new GattCallback(this);
            Log.e("WelreTo", "Connecting to prespecified device");
            // First try: connect straight to the known address with autoConnect false, no scan.
            if (!discovered) {
                gatt = bluetoothDevice.connectGatt(this, false, gattCallback);

                Log.e("WelreTo", "wait until connected, max 10 sec");

                // On timeout the half-open connection is closed and a discovery scan has to find
                // the lock before the second try.
                if (!waitForConnection(10000)) {
                    Log.e("WelreTo", "pre connection failed, try discover device. state: " + connectionStatus);

                    try {
                        gatt.disconnect();
                        gatt.close();
                    } catch (Exception e) {
                        Log.e("WelreTo", "Failed to disconnect");
                    }
                    if (!startDiscovery()) {
                        Log.w("WelreTo", "Device not found with discovery");
                        connectionState = ConnectionState.ERROR_HAPPENED;
                        updateView();

                        return false;
                    }
                    // Looks up the same stored address again after the scan succeeded.
                    bluetoothDevice = bluetoothAdapter.getRemoteDevice(hexStringToBytes(addresses.get(selectedIndex)));
                }
            }

            // Second try, and the only one once discovered is true: pause 1 s, open a new
            // connection, call connect() on it, then wait another 10 s.
            if (connectionStatus != 2) {
                Thread.sleep(1000);
                gatt = bluetoothDevice.connectGatt(this, false, gattCallback);

                if (!gatt.connect()) {
                    Log.e("WelreTo", "Starting connection failed");
                }
                Log.i("WelreTo", "Connecting to the found device... " + gatt.getDevice().getAddress() + " connection status: " + connectionStatus);

                if (!waitForConnection(10000)) {
                    Log.e("WelreTo", "Connection failed. state: " + connectionStatus);
                    gatt.disconnect();
                    gatt.close();
                    // A second timeout marks the error state that updateView turns into the
                    // failure message.
                    connectionState = ConnectionState.ERROR_HAPPENED;
                    updateView();

                    return false;
                }
            }

            // Later calls now skip the direct first try.
            discovered = true;

            Log.e("WelreTo", "gatt3 connected");

            if (gatt == null) {
                Log.e("WelreTo", "lost connection");
                return false;
            }

            // The result is awaited by polling servicesDiscovered up to 1000 × 10 ms = 10 s; a
            // timeout returns false without touching connectionState.
            gatt.discoverServices();

            for (int i = 0; i < 1000 && !this.servicesDiscovered; i++) {
                Thread.sleep(10);
            }

            if (!this.servicesDiscovered) {
                return false;
            }

            Log.e("WelreTo", "services discovered check done");

            // Logs every service, characteristic and descriptor found.
            for (BluetoothGattService service : gatt.getServices()) {
                Log.e("WelreTo", " jo: " + service.getUuid());

                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    Log.e("WelreTo", "    - char: " + characteristic.getUuid());

                    for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                        Log.e("WelreTo", "         - desc: " + descriptor.getUuid());
                    }
                }
            }

            // Notifications need both steps: setCharacteristicNotification enables delivery on the
            // phone side, and writing ENABLE_NOTIFICATION_VALUE to the standard client
            // characteristic configuration descriptor (0x2902) asks the lock to send them.
            gatt.setCharacteristicNotification(
                    gatt.getService(serviceUuid).getCharacteristic(notifyUuid), true);
            UUID clientCharacteristicConfiguration = UUID
                    .fromString("00002902-0000-1000-8000-00805f9b34fb");
            // If the service, characteristic or descriptor is absent, the resulting
            // NullPointerException is caught below and the call returns false.
            BluetoothGattDescriptor descriptor = gatt
                    .getService(serviceUuid)
                    .getCharacteristic(notifyUuid)
                    .getDescriptor(clientCharacteristicConfiguration);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);

            // Up to 40 rounds of 250 ms (10 s): each round sleeps first, stops if loggedIn is set,
            // and otherwise writes the same fixed frame again, so at most 40 writes go out.
            for (int i = 0; i < 40; i++) { // 10 sec will wait for login

                Thread.sleep(250);

                if (loggedIn) {
                    break;
                }

                BluetoothGattCharacteristic lock = gatt
                        .getService(serviceUuid).getCharacteristic(writeUuid);

                lock.setValue(hexStringToBytes("553000000000000000000000000000"));
                lock.setWriteType(2);

                Log.e("WelreTo", "gatt status write done: " + gatt.writeCharacteristic(lock));
            }

            // A timeout leaves connectionState as it is and reports failure.
            if (!loggedIn) {
                return false;
            }

            Log.e("WelreTo", " logged in!");
            return true;
        } catch (Exception e) {
            Log.e("WelreTo", "connect error", e);

            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows the spinner, then runs the connect-and-request sequence of openLock on the same
     * thread.
     */
    @TargetApi(18)
    public void unlock() {
        this.loading = true;
        lockButton.setLoading(this.loading);
        openLock();
    }

    public void openLock() {
        // If the connection fails the spinner stops and no request is sent.
        if (!connectToDevice()) {
            stopLoading();
            return;
        }

        final OpenLockRequestVO requestVO = new OpenLockRequestVO();
        requestVO.setRandomFactor(randomFactor & 0xFF);
        requestVO.setDeviceId(device.getDevice().getId());
        // An index error while reading the pair is only printed, and the request is then sent with
        // those fields unset.
        try {
            requestVO.setBluetoothMac(addresses.get(selectedIndex));
            requestVO.setBluetoothName(names.get(selectedIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // OpenLockCallback handles the server's answer.
        lockService.openLock(requestVO, new OpenLockCallback(this));
    }

    /**
     * Writes the unlock frame built by the server (hex, two digits per byte) to the lock.
     */
    public void onOpenLockData(String data) {
        sendCommand(hexStringToBytes(data));
    }

    /**
     * Reconnecting costs nothing when the session is still live and logged in, because
     * connectToDevice returns at once in that case.
     */
    public void sendCommand(byte[] data) {
        // The write is attempted only when connectToDevice succeeds, and the spinner is stopped
        // afterwards.
        if (!connectToDevice()) {
            runOnUiThread(new RetryMessageRunnable(this));
            stopLoading();
            return;
        }
        writeGattData(data);
        stopLoading();
    }


    public boolean startDiscovery() { // NOTE: need to run on a background thread
        Log.e("WelreTo", "Starting disovery, looking for: " + this.names + " - " + this.addresses);

        // false means no scan began: the connection is dropped, the state becomes
        // FORCE_DISCONNECTED and coarse location is requested; a granted request restarts
        // refreshState through onRequestPermissionsResult.
        if (!bluetoothAdapter.startDiscovery()) {
            Log.e("WelreTo", "Failed to start discovery");

            try {
                // The API check guards BluetoothGatt use below level 18; a null gatt ends in the
                // catch.
                if (Build.VERSION.SDK_INT >= 18) {
                    gatt.disconnect();
                }

                connectionState = ConnectionState.FORCE_DISCONNECTED;
            } catch (Exception e) {
                e.printStackTrace();
            }
            ensureLocationPermission();
        } else {
            Log.e("WelreTo", "discovery started");

            BluetoothScanReceiver mReceiver = new BluetoothScanReceiver(this);
            // The receiver exists only for this scan and is unregistered right after the wait.
            registerReceiver(mReceiver, new IntentFilter("android.bluetooth.device.action.FOUND"));

            // Up to 150 × 100 ms; a scan that ends early is logged, but the wait still runs to its
            // limit unless discovered turns true.
            for (int i = 0; i < 150 && !this.discovered; i++) { // wait up to 15 sec
                if (!bluetoothAdapter.isDiscovering()) {
                    Log.w("WelreTo", "Discovery stopped without success");
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            unregisterReceiver(mReceiver);

            // The scan is stopped either way before the result is returned.
            bluetoothAdapter.cancelDiscovery();

            if (!discovered) {
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * ----------------------- OTHER EVENTS -----------------------------
     */

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i("WelreTo", "Permission granted, connect again");
            // Clears any error state so the view stops showing the failure message.
            this.connectionState = ConnectionState.DISCONNECTED;
            updateView();
            // Results for other request codes only reset the view.
            if (requestCode == this.permissionRequestCode) {
                refreshState();
            }
        } else {
            Log.w("WelreTo", "Permission request declined.");
        }
    }

    @Override
    @TargetApi(18)
    protected void onStop() {
        // Disconnects when the screen stops but keeps the object; onDestroy closes it.
        super.onStop();
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    @Override
    @TargetApi(18)
    protected void onDestroy() {
        if (deviceChangeReceiver != null) {
            android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(deviceChangeReceiver);
        }
        if (gatt != null) {
            gatt.close();
        }
        super.onDestroy();
    }

    public void ensureLocationPermission() {
        if (!this.hasCoarseLocationPermission()) {
            Log.w("WelreTo", "Permission required.");
            this.requestLocationPermission();
        }
    }

    @TargetApi(23)
    public void requestLocationPermission() {
        final String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
        boolean show = false;
        for (final String permission : permissions) {
            // true means the user already declined once; then the dialog explains first, its OK
            // button hands the request to PermissionRequestListener, and Cancel requests nothing.
            show |= this.shouldShowRequestPermissionRationale(permission);
        }
        if (!show) {
            this.requestPermissions(permissions, this.permissionRequestCode);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("The application needs permission to find your lock.").setCancelable(false)
                .setPositiveButton(android.R.string.ok, new PermissionRequestListener(this, permissions))
                .setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * Clears the flag and the button spinner only; updateView is not called, so other views keep
     * their state.
     */
    public void stopLoading() {
        this.loading = false;
        this.lockButton.setLoading(this.loading);
    }

    /**
     * ERROR_HAPPENED and CONNECTING are branched on here; FORCE_DISCONNECTED is set when a scan
     * cannot start, and DISCONNECTED is the start state and the reset after a granted permission.
     */
    enum ConnectionState {
        DISCONNECTED, CONNECTING, CONNECTED, ERROR_HAPPENED, FORCE_DISCONNECTED;

        ConnectionState() {
        }
    }
}
