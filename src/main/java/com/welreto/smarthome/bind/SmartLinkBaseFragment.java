/*
 * Sends the host's Wi-Fi credentials through the native NativeWifiJni layer each time the fragment
 * starts, and stops listen mode when it stops. openBindFragment then swaps the container over to a
 * BindDoneFragment.
 */
package com.welreto.smarthome.bind;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.welreto.smarthome.BindDeviceActivityBase;
import com.welreto.smarthome.R;
import com.wifiMode.wifiJni.NativeWifiJni;

public class SmartLinkBaseFragment extends Fragment{
    public BindDeviceActivityBase getSmartLinkActivity() {
        return (BindDeviceActivityBase)getActivity();
    }

    public void onSendFinished() {
    }

    public void sendWifiInfo() {
        // Serial, SSID, password and security type all come from the host, which must be a
        // BindDeviceActivityBase. The native calls run in this order: WifiEnvInit,
        // WifiBrodcastSSIDInfo, then StartSendWifiInfo.
        String serial = getSmartLinkActivity().getSerialNumber();
        NativeWifiJni.WifiEnvInit(serial);
        NativeWifiJni.WifiBrodcastSSIDInfo(getSmartLinkActivity().getWifiConfig().getSsid(),
                            getSmartLinkActivity().getWifiConfig().getPassword(),
                            getSmartLinkActivity().getWifiConfig().getSecurityType(),
                            serial);
        NativeWifiJni.StartSendWifiInfo(0);
    }

    public void openBindFragment() {
        // Replaces whatever is in bind_device_fragment with a new BindDoneFragment using slide
        // animations; the transaction is not added to the back stack.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        transaction.replace(R.id.bind_device_fragment, BindDoneFragment.createFactory().build());
        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the fragment sends the credentials again.
        sendWifiInfo();
    }

    @Override
    public void onStop() {
        // Listen mode is stopped before super.onStop runs.
        NativeWifiJni.listenModeStop();
        super.onStop();
    }
}
