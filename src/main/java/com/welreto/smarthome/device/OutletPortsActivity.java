package com.welreto.smarthome.device;

import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;

import java.util.ArrayList;

/**
 * Outlet screen: one on/off button per outlet port, built from the P2_OUTLET_PORT_n attributes the
 * same way P2SwitchDeviceActivity builds the switch ports. Port n is at index n-1 in portStates
 * and portViews.
 */
public class OutletPortsActivity extends DeviceBaseActivity {
    LinearLayout container;

    ArrayList<Boolean> portStates = new ArrayList<>();

    private ArrayList<OnOffStatusButtonView> portViews = new ArrayList<>();

    private OutletAttributeReceiver attributeReceiver;

    ClientSettings session;

    public void setupPorts() {
        super.loadDevice();

        readPortStates();

        for (int i = 0; i < portStates.size(); i++) {
            OnOffStatusButtonView view = OnOffStatusButton.create(this);
            portViews.add(view);
            container.addView(view);

            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            view.setStatus(portStates.get(i));
            view.findViewById(R.id.button).setOnClickListener(new PortToggleListener(this, i, view));
        }

        attributeReceiver = new OutletAttributeReceiver(this);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(attributeReceiver, new IntentFilter("attributeChanged"));
    }

    @Override
    protected void onDestroy() {
        if (attributeReceiver != null) {
            android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(attributeReceiver);
            attributeReceiver = null;
        }
        super.onDestroy();
    }

    public void close() {
        finish();
    }

    /**
     * Updates the buttons setupPorts created from the current attributes.
     */
    public void refreshPorts() {
        readPortStates();

        for (int i = 0; i < portViews.size(); i++) {
            portViews.get(i).setStatus(portStates.get(i));
        }
    }

    /**
     * Only "true", in any letter case, means on. Missing port numbers are filled with false.
     */
    private void readPortStates() {
        for (DeviceAttributeVO attribute : device.getDevice().getAttributes()) {
            if (!attribute.getCode().startsWith("P2_OUTLET_PORT_")) {
                continue;
            }

            int portCode = Integer.parseInt(attribute.getCode().substring("P2_OUTLET_PORT_".length()));

            while (portStates.size() < portCode) {
                portStates.add(false);
            }

            portStates.set(portCode - 1, attribute.getValue().equalsIgnoreCase("true"));
        }
    }
}
