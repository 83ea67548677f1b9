/*
 * Wi-Fi details step of device setup. fillCurrentSsid pre-fills the SSID field from the current
 * connection. submit stores the typed SSID and password on the hosting BindDeviceActivityBase and
 * then swaps in the instruction step. Subclasses must set ssidInput, passwordInput and wifiManager
 * before either method runs.
 */
package com.welreto.smarthome.bind;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.welreto.smarthome.BindDeviceActivityBase;
import com.welreto.smarthome.R;
import com.welreto.smarthome.bind.config.WifiConfig;

/**
 * Network details (device setup)
 */
public class NetworkDetailsBase extends Fragment {

	EditText ssidInput;

	EditText passwordInput;

	WifiManager wifiManager;

	public BindDeviceActivityBase getConfigActivity() {
		return (BindDeviceActivityBase) getActivity();
	}

	public void fillCurrentSsid() {
		WifiInfo info = wifiManager.getConnectionInfo();
		// Only a COMPLETED supplicant state is read, so a connection still being set up leaves the
		// field as it is.
		if (null != info && info.getSupplicantState() == SupplicantState.COMPLETED) {
			String ssid = info.getSSID();
			// Android reports a known SSID in double quotes, so "Home" becomes Home; any other
			// form leaves the field untouched.
			if (ssid != null && ssid.endsWith("\"") && ssid.startsWith("\"")) {
				ssid = ssid.substring(1, ssid.length() - 1);
				ssidInput.setText(ssid);
			}
		}
	}

	public void submit() {
		getConfigActivity().setWifiConfig(new WifiConfig(ssidInput.getText().toString(),
				passwordInput.getText().toString(), "WPA2-PSK"));
		FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
		trans.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
		trans.replace(R.id.bind_device_fragment, WifiInstructionFragment.newBuilder().build());

		trans.commit();
	}

}
