/*
 * Concrete Wi-Fi form on WifiNetworkFragment, using
 * fragment_p5_wifi_configuration_network_details. onCreate fetches the WifiManager and registers
 * with this fragment's notifier. Once the view exists, onViewChanged binds the SSID and password
 * inputs, wires next_button through WifiNextClickListener to submitWifi, and calls fillSsid so the
 * SSID of the current connection is pre-filled. onDestroyView drops those references, so
 * submitWifi and fillSsid depend on a live view.
 */
package com.welreto.smarthome.bind;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welreto.smarthome.R;

public final class WifiDetailsFragment extends WifiNetworkFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private View rootView;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Must run while viewInjector is current; fillSsid later needs the WifiManager set here.
     */
    private void injectDependencies(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Inputs are bound before fillSsid, which writes into ssidInput.
        ssidInput = (EditText) hasViews.internalFindViewById(R.id.bind_device_wifi_ssid_input);
        passwordInput = (EditText) hasViews.internalFindViewById(R.id.bind_device_wifi_password_input);
        View view = hasViews.internalFindViewById(R.id.next_button);
        if (view != null) {
            view.setOnClickListener(new WifiNextClickListener(this));
        }
        fillSsid();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The swap scopes registration to viewInjector and restores the previous notifier
        // afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated only when the superclass returns no view.
        rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_p5_wifi_configuration_network_details, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        ssidInput = null;
        passwordInput = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fires onViewChanged now that rootView is set and findable.
        viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * Returns the instance typed as WifiNetworkFragment, with the builder's arguments.
     */
    public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<Builder, WifiNetworkFragment> {
        public WifiNetworkFragment build() {
            WifiDetailsFragment wifiDetailsFragment = new WifiDetailsFragment();
            wifiDetailsFragment.setArguments(args);
            return wifiDetailsFragment;
        }
    }
}
