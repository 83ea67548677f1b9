/*
 * Walks a device through WiFi setup. onResume registers a receiver for scan and connection
 * broadcasts and starts a scan. When a scan result's SSID has the setup prefix, onDeviceFound
 * stores it in targetSsid and a background WifiConnectRetryTask calls connectToNetwork. Once the
 * receiver sees the phone join targetSsid, onConnectionSuccessful clears it and, inside that
 * broadcast callback, waits for the device host, posts MQTT settings and then station WiFi
 * settings, reports each stage on the UI thread, and finally rejoins the original network.
 * targetSsid is the state shared by the receiver and the retry thread.
 */
package com.welreto.smarthome.bind;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welreto.smarthome.BindDeviceActivityBase;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ServerAddress;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

public class DeviceSetupFragment
        extends android.support.v4.app.Fragment
{
    private final int maxRetries = 1;

    /**
     * Reference to the UI elements
     */
    TextView statusText;
    TextView detailText;
    Button retryButton;
    Button skipButton;
    /**
     * One client shared by the MQTT and station settings requests.
     */
    private final okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient();

    /**
     * Object for the WIFI management
     */
    WifiManager wifiManager;
    /**
     * The WIFI listener for wifi events
     */
    WifiScanReceiver wifiReceiver;
    /**
     * SSID of the device network being joined, without quotes. onDeviceFound sets it and
     * onConnectionSuccessful clears it. The receiver and WifiConnectRetryTask both read it, so
     * null means no connection is pending.
     */
    String targetSsid = null;
    /**
     * Network id the phone used before connectToNetwork switched it. -1 means nothing was saved,
     * and restoreOriginalNetwork then does nothing.
     */
    private int originalNetworkId = -1;


    /**
     * Requests for scanning WIFI networks
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the location permission request in scanForDevice. Granting it starts the
        // scan that was skipped there, and denial leaves no scan running.
        if (requestCode == 1)
        {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Log.i("SmartSetup", "Permission granted");
                wifiManager.startScan();
            }
            else
            {
                Log.i("SmartSetup", "Permission not granted");
            }
        }
    }


    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the registration in onResume, which builds a new receiver on every resume.
        getSetupActivity().unregisterReceiver(wifiReceiver);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // The receiver listens for scan results, WiFi on/off changes and connection changes.
        // scanForDevice then arms it and requests a scan.
        wifiReceiver = new WifiScanReceiver(wifiManager, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        getSetupActivity().registerReceiver(wifiReceiver, filter);
        scanForDevice();
    }


    /**
     * Scan for Shelly device
     */
    private void scanForDevice()
    {
        statusText.setText("Looking for device in setup mode...");
        detailText.setText("");
        retryButton.setVisibility(View.GONE);
        // Arms the receiver so the next scan-results broadcast is handled. Results arriving while
        // the flag is off are ignored.
        wifiReceiver.setScanning(true);

        wifiManager = (WifiManager) getSetupActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled())
        {
            Toast.makeText(getSetupActivity().getApplicationContext(), "Turning WiFi ON...", Toast.LENGTH_LONG).show();
            //noinspection deprecation
            wifiManager.setWifiEnabled(true);
        }

        // On Android 6 and later a scan here needs the coarse location permission and GPS enabled.
        // If either is missing, this call returns without scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                Log.i("SmartSetup", "Request for location..");
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        1);
                // startscan is in onRequestPermissionsResult()
                return;
            }
            Log.i("SmartSetup", "Has ACCESS_COARSE_LOCATION, startscan");
            // isLocationEnabled shows its dialog and returns false immediately when GPS is off, so
            // no scan is requested on this pass.
            if (!isLocationEnabled())
                return;
        }

        //noinspection deprecation
        wifiManager.startScan();
    }


    /**
     * Shelly device found with this name
     */
    public void onDeviceFound(String ssid)
    {
        statusText.setText("Device found: " + ssid);
        detailText.setText("Connecting to the device...");
        // Stored before the thread starts, so WifiConnectRetryTask finds a non-null target and
        // does not exit at its first check.
        targetSsid = ssid;

        // Connecting runs on its own thread because the retry task sleeps after each attempt.
        new Thread(new WifiConnectRetryTask(this, ssid)).start();
    }


    public boolean isLocationEnabled()
    {
        LocationManager lman = (LocationManager) getActivity().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts. With it off, the dialog offers to enable location or
        // finish the activity, and false is returned without waiting for the answer.
        if (!lman.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setTitle("Location service is not enabled");
            builder.setMessage("The configurator can't work without that. Want to enable?");
            builder.setPositiveButton("Yes", new EnableLocationClickListener(this));
            builder.setNegativeButton("No", new FinishClickListener(this));
            builder.show();
            return false;
        }
        return true;
    }


    public boolean isHostReachable(String host, int port, int timeoutMs)
    {
        long startTime = System.currentTimeMillis();
        int connectTimeout = 2000;
        // Attempts repeat until timeoutMs has elapsed, and each one may block for up to
        // connectTimeout. For example, with timeoutMs 30000 an attempt starting at 29.9 s can run
        // until about 31.9 s.
        while (System.currentTimeMillis() < startTime + timeoutMs)
        {
            Log.i("SmartSetup", "check...");
            Socket socket = null;
            try
            {
                SocketAddress sockaddr = new InetSocketAddress(host, port);
                socket = new Socket();

                // Connect with 2 s timeout
                socket.connect(sockaddr, connectTimeout);
                socket.close();
                // A successful connect is all that is checked. No data is exchanged before the
                // socket is closed.
                return true;
            }
            catch (Exception ex)
            {
                // Any failure, such as a timeout, refusal or unresolved host, leads to another
                // attempt while time remains.
                ex.printStackTrace();
            }
        }
        return false;
    }


    void restoreOriginalNetwork()
    {
        // Only acts when connectToNetwork saved an id.
        if (originalNetworkId != -1)
        {
            // Trigger reconnect
            WifiManager wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null)
            {
                // If WiFi is on, the current network (normally the device's) is disabled so it is
                // not picked again. If WiFi is off, it is switched on instead.
                if (wm.isWifiEnabled())
                    wm.disableNetwork(wm.getConnectionInfo().getNetworkId());
                else
                    wm.setWifiEnabled(true);

                new StringBuilder().append("connect to original").append(originalNetworkId);
                // Passing true to enableNetwork disables the other networks so the saved one is
                // chosen, and reconnect starts the association.
                wm.enableNetwork(originalNetworkId, true);
                wm.reconnect();
            }
        }
    }


    @SuppressLint("WrongConstant")
    public void connectToNetwork(String networkSSID)
    {

        Log.i("SmartSetup", "Connecting to: " + networkSSID);

        // create new network configuration
        WifiConfiguration conf = new WifiConfiguration();
        // WifiConfiguration expects the SSID wrapped in double quotes, so ab-12 becomes "ab-12".
        conf.SSID = String.format("\"%s\"", networkSSID);
        // KeyMgmt.NONE configures an open network with no password.
        conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        // store original network for later restore..
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // Saved before disconnecting so restoreOriginalNetwork can rejoin this network once
        // configuration has finished.
        originalNetworkId = connectionInfo.getNetworkId();

        conf.SSID = "\"" + networkSSID + "\"";   // Please note the quotes. String should contain SSID in quotes
        int netId;

        // disconnect first
        if (wifiManager.isWifiEnabled())
            wifiManager.disconnect();
        else
            //noinspection deprecation
            wifiManager.setWifiEnabled(true);

        // add configuration and connect..
        netId = wifiManager.addNetwork(conf);
        Log.d("SmartSetup", "netId: " + netId);

        // Adding was failed. Network already configured. Reconnect with configured.
        if (netId == -1)
        {
            @SuppressLint("MissingPermission") List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
            Log.e("SmartSetup", "configured num: " + list.size());
            for (WifiConfiguration i : list)
            {
                if (i.SSID != null && i.SSID.replace("\"", "").equals(conf.SSID.replace("\"", "")))
                {
                    Log.d("SmartSetup", "disconnect from current and connect to new.");
                    wifiManager.disconnect();
                    wifiManager.disableNetwork(connectionInfo.getNetworkId());
                    wifiManager.enableNetwork(i.networkId, true);
                    wifiManager.reconnect();

                    break;
                }
            }
        }
        else
        {
            Log.e("SmartSetup", "Disable " + originalNetworkId + " and connect to " + netId);

            wifiManager.disconnect();
            // The original network is disabled so the newly added id is the one chosen on
            // reconnect.
            wifiManager.disableNetwork(originalNetworkId);
            wifiManager.enableNetwork(netId, true);
            wifiManager.reconnect();
        }

        // On Android 6+ bind the process to the WIFI network once it is available
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Binding the process to the WiFi network that becomes available sends the later
            // reachability check and HTTP posts over WiFi to the device. A new callback is
            // registered on each call.
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest.Builder builder;
            builder = new NetworkRequest.Builder();

            //set the transport type to WIFI
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);

            connectivityManager.registerNetworkCallback(builder.build(), new BindNetworkCallback(this, connectivityManager));
        }
    }


    public void onConnectionSuccessful()
    {
        String ssid = targetSsid;
        detailText.setText("Connection successful. Sending configurations...");
        // The device's SSID is recorded as its serial number on the setup activity.
        getSetupActivity().setSerialNumber(ssid);
        // Clearing the target makes later connection broadcasts for this SSID fail the receiver's
        // comparison, so configuration starts only once. It also stops the retry task at its next
        // check.
        targetSsid = null;
        // The reachability wait and both HTTP posts run synchronously on the caller's thread.
        waitForDevice();
    }


    public BindDeviceActivityBase getSetupActivity()
    {
        // Null when the fragment is not attached. Otherwise the host must be a
        // BindDeviceActivityBase or the cast throws.
        return (BindDeviceActivityBase) getActivity();
    }


    /**
     * Load the MQTT settings to the device
     */
    public void sendMqttSettings()
    {
        // Step one posts the broker settings as a form. sendStationSettings runs only after a
        // successful status. Any exception, including an unsuccessful status turned into an
        // IOException, shows the step-one failure on the UI thread and skips step two.
        try
        {
            Log.i("SmartSetup", "Updating mqtt settings");

            //set server settings
            okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
            formBuilder.add("mqtt_enable", "true");
            formBuilder.add("mqtt_server", "mqtt.broker.example:1883");
            formBuilder.add("mqtt_user", "anon");
            formBuilder.add("mqtt_pass", "YOUR_MQTT_PASSWORD");
            formBuilder.add("mqtt_max_qos", "2");
            okhttp3.FormBody formBody = formBuilder.build();
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(ServerAddress.rewrite("http://192.168.33.1/settings"));
            requestBuilder.post(formBody);
            okhttp3.Request request = requestBuilder.build();

            // execute blocks until the device answers. The body is read completely before moving
            // on.
            okhttp3.Response response = httpClient.newCall(request).execute();
            if (!response.isSuccessful())
                throw new IOException("Unexpected code " + response);
            System.out.println(response.body().string());
            sendStationSettings();
        }
        catch (Exception e)
        {
            getActivity().runOnUiThread(new ConfigFailedStep1Runnable(this));
            e.printStackTrace();
        }

    }


    /**
     * Load the WIFI settings to the device
     */
    public void sendStationSettings()
    {
        // Step two posts the WiFi name and password from the setup activity's WiFi config. On
        // success the UI is told configuration is done and the phone rejoins its original network.
        // Any exception shows the step-two failure instead.
        try
        {
            Log.i("SmartSetup", "Updating station settings");

            //set station settings
            okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
            formBuilder.add("enabled", "true");
            formBuilder.add("ssid", getSetupActivity().getWifiConfig().getSsid());
            formBuilder.add("key", getSetupActivity().getWifiConfig().getPassword());
            okhttp3.FormBody formBody = formBuilder.build();
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(ServerAddress.rewrite("http://192.168.33.1/settings/sta"));
            requestBuilder.post(formBody);
            okhttp3.Request request = requestBuilder.build();

            okhttp3.Response response = httpClient.newCall(request).execute();
            if (!response.isSuccessful())
                throw new IOException("Unexpected code " + response);
            System.out.println(response.body().string());

            getActivity().runOnUiThread(new ConfigDoneRunnable(this));
            // Reached only after a successful post. On failure the phone stays on the device
            // network.
            restoreOriginalNetwork();
        }
        catch (Exception e)
        {
            getActivity().runOnUiThread(new ConfigFailedStep2Runnable(this));
            e.printStackTrace();
        }

    }


    /**
     * Wait until the device is online
     */
    public void waitForDevice()
    {
        Log.i("SmartSetup", "wait until 192.168.33.1 is online");
        // Waits up to 30 s for port 80 on the device host, with host and port first passed through
        // ServerAddress. On timeout the initialization failure is shown and no settings are sent.
        if (isHostReachable(ServerAddress.host("192.168.33.1"), ServerAddress.port(80), 30000))
        {
            sendMqttSettings();
        }
        else
        {
            getActivity().runOnUiThread(new InitFailureRunnable(this));
            Log.e("SmartSetup", "wait timeout, 192.168.33.1 is offline");
        }
    }


    /**
     * Hide the skip button
     */
    public void hideSkipButton()
    {
        skipButton.setVisibility(View.GONE);
    }


    /**
     * Show the bind device screen
     */
    public void showBindDeviceFragment()
    {
        // Replaces the content of bind_device_fragment with a new BindDoneFragment, using a
        // slide-in-from-the-right animation.
        android.support.v4.app.FragmentTransaction t = this.getActivity()
                .getSupportFragmentManager()
                .beginTransaction();
        t.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        t.replace(R.id.bind_device_fragment, BindDoneFragment.createFactory().build());
        t.commit();
    }


    /**
     * Restart the scan function
     */
    public void restartScan()
    {
        scanForDevice();
    }


    /**
     * Scan again (scanAgainP6Button)
     */
    public void startScan()
    {
        // Takes the same path as the retry button: it re-arms the receiver and requests a new
        // scan.
        restartScan();
    }


    /**
     * Skip to the bind device screen (next_button)
     */
    public void goNext()
    {
        showBindDeviceFragment();
    }


    // ---------------------------------------------------------------------------------------------------------------------------------------

    /**
     * WIFI event listener
     */
    public static class WifiScanReceiver
            extends BroadcastReceiver
    {
        /**
         * Gates scan-result handling so that only results following scanForDevice are processed,
         * each requested scan at most once.
         */
        boolean scanRequested = false;
        WifiManager wifiManager;
        /**
         * Rebuilt for each handled scan from the SSIDs that lack the setup prefix.
         */
        StringBuilder scanLog;
        DeviceSetupFragment fragment;

        public WifiScanReceiver(WifiManager wifiManager, DeviceSetupFragment parent)
        {
            this.wifiManager = wifiManager;
            fragment = parent;
        }


        public void setScanning(boolean scanning)
        {
            scanRequested = scanning;
        }


        // Handles the WIFI scan and state broadcasts
        public void onReceive(Context c, Intent intent)
        {
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action))
            {
                // callback only when here's a scan request in flight
                if (!scanRequested)
                    return;
                // Cleared before processing, so a further results broadcast before the next
                // scanForDevice is ignored.
                scanRequested = false;
                scanLog = new StringBuilder();
                boolean deviceFound = false;

                List<ScanResult> results = wifiManager.getScanResults();
                new ArrayList<>();

                for (ScanResult result : results)
                {
                    Log.e("SmartSetup", "ssid: " + result.SSID);
                    // The first SSID with the setup prefix wins and the loop stops. For results
                    // [home, <prefix>A, <prefix>B], only <prefix>A is passed to onDeviceFound.
                    if (result.SSID.startsWith("shelly1-"))
                    {
                        deviceFound = true;
                        fragment.onDeviceFound(result.SSID);
                        break;
                    }
                    else
                    {
                        scanLog.append("\n").append(result.SSID).append(" - ");
                    }
                }

                // With no match, the status asks the user to put the device into setup mode and
                // the retry button appears.
                if (!deviceFound)
                {
                    fragment.statusText.setText("No device found in setup mode. Please read the manual of your device and follow the instructions!");
                    fragment.retryButton.setVisibility(View.VISIBLE);
                }
            }
            else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action))
            {
                Log.i("SmartSetup", "connected to: " + wifiManager.getConnectionInfo().getSSID());
            }
            else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action))
            {
                Log.i("SmartSetup", "NETWORK_STATE_CHANGED_ACTION: " + action);
                // getSSID reports the name in quotes, so the quotes are stripped before comparing
                // with targetSsid, which was taken unquoted from the scan result.
                String connectionSSID = wifiManager.getConnectionInfo().getSSID().replace("\"", "");

                Log.i("SmartSetup", "connected to: " + connectionSSID);
                // Matches only while targetSsid is set. The whole configuration then runs from
                // inside this broadcast callback.
                if (connectionSSID.equals(fragment.targetSsid))
                {

                    Log.i("SmartSetup", "It is the target, fine");

                    fragment.onConnectionSuccessful();
                }

            }
            else
            {
                Log.i("SmartSetup", "action: " + action);
            }
        }
    }
}
