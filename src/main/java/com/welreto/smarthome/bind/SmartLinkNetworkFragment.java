/*
 * Base for the SmartLink Wi-Fi form. submitWifi stores the entered SSID and password, with the
 * fixed security type "WPA2-PSK", on the host BindDeviceActivityBase, then replaces the screen
 * with SmartLinkInstructionFragment.
 */
package com.welreto.smarthome.bind;

import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.EditText;

import com.welreto.smarthome.BindDeviceActivityBase;
import com.welreto.smarthome.R;
import com.welreto.smarthome.bind.config.WifiConfig;

public class SmartLinkNetworkFragment extends Fragment
{
    WifiManager wifiManager;

    EditText ssidInput;

    EditText passwordInput;

    public BindDeviceActivityBase getHostActivity() {
        return (BindDeviceActivityBase)getActivity();
    }

    public void fillSsid() {
    }

    /**
     * Inputs are taken as typed, with no trimming or empty check, and must be bound before this
     * runs.
     */
    public void submitWifi() {
        getHostActivity().setWifiConfig(
            new WifiConfig(
                ssidInput.getText().toString(),
                passwordInput.getText().toString(),
                "WPA2-PSK"));
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        transaction.replace(R.id.bind_device_fragment, SmartLinkInstructionFragment.newBuilder().build());
        transaction.commit();
    }
}
