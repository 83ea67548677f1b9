package com.welreto.smarthome.bind;

import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welreto.smarthome.R;

/**
 * A Wi-Fi form built on the fragment_p5_wifi_configuration_network_details layout. Submitting it
 * leads to FindDeviceFragment.
 */
public final class WifiDetailsFragment extends WifiNetworkFragment implements g.a.a.b.a_2, g.a.a.b.b_2 {
    private View rootView;
    private final g.a.a.b.c_2 viewInjector = new g.a.a.b.c_2();

    /**
     * The WifiManager comes from the application context, not the activity. This needs an attached
     * activity.
     */
    private void injectDependencies(Bundle bundle) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService("wifi");
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public <T extends View> T a(int id) {
        // Returns null before onCreateView and after onDestroyView.
        View view = rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public void a(g.a.a.b.a_2 hasViews) {
        ssidInput = (EditText) hasViews.a(R.id.bind_device_wifi_ssid_input);
        passwordInput = (EditText) hasViews.a(R.id.bind_device_wifi_password_input);
        // The next button only gets a listener when it exists in the layout.
        View view = hasViews.a(R.id.next_button);
        if (view != null) {
            view.setOnClickListener(new WifiNextClickListener(this));
        }
        // This must run after ssidInput is assigned, because fillSsid writes to it.
        fillSsid();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // injectDependencies and super.onCreate must stay between saving and restoring this value.
        g.a.a.b.c_2 previous = g.a.a.b.c_2.a(viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        g.a.a.b.c_2.a(previous);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_p5_wifi_configuration_network_details, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields avoids holding on to the destroyed view tree.
        rootView = null;
        ssidInput = null;
        passwordInput = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewInjector.a((g.a.a.b.a_2) this);
    }

    public static class Builder extends g.a.a.a.d_2<Builder, WifiNetworkFragment> {
        public WifiNetworkFragment a() {
            // Builds the concrete fragment with the builder's arguments.
            WifiDetailsFragment wifiDetailsFragment = new WifiDetailsFragment();
            wifiDetailsFragment.setArguments(a);
            return wifiDetailsFragment;
        }
    }
}
