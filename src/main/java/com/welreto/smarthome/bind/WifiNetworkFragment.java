/*
 * Base for the Wi-Fi form that leads to device search. fillSsid pre-fills the SSID of the current
 * connection, and submitWifi stores the SSID, the password and "WPA2-PSK" on the host, then shows
 * FindDeviceFragment.
 */
package com.welreto.smarthome.bind;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.EditText;

import com.welreto.smarthome.BindDeviceActivityBase;
import com.welreto.smarthome.R;
import com.welreto.smarthome.bind.config.WifiConfig;

public class WifiNetworkFragment extends Fragment
{
    WifiManager wifiManager;

    EditText ssidInput;

    EditText passwordInput;

    public BindDeviceActivityBase getHostActivity() {
        return (BindDeviceActivityBase)getActivity();
    }

    /**
     * Fills the field only when the supplicant state is COMPLETED and the SSID is wrapped in
     * double quotes, the form Android uses for UTF-8 names. A quoted "HomeNet" becomes HomeNet,
     * while an unquoted value such as a hex SSID leaves the field untouched.
     */
    public void fillSsid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null && info.getSupplicantState() == SupplicantState.COMPLETED) {
            String ssid = info.getSSID();
            if (ssid != null && ssid.endsWith("\"") && ssid.startsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
                ssidInput.setText(ssid);
            }
        }
    }

    public void submitWifi() {
        getHostActivity().setWifiConfig(
            new WifiConfig(
                ssidInput.getText().toString(),
                passwordInput.getText().toString(),
                "WPA2-PSK"));
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        transaction.replace(R.id.bind_device_fragment, FindDeviceFragment.newBuilder().build());
        transaction.commit();
    }
}
