/*
 * Shows one on/off button per port of a P6 switch device and keeps the buttons in step with the
 * device's attributes. populatePorts loads the device and parses each P6_SWITCH_1_PORT_n attribute
 * into portStates at index n-1. It then creates a button per entry and registers an
 * AttributeChangeReceiver. refreshPortStates reparses the attributes and updates the existing
 * buttons. portStates is shared with PortClickListener, which flips entries on click.
 * refreshPortStates relies on portViews lining up with portStates by index.
 */
package com.welreto.smarthome.device.p6;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.device.DeviceBaseActivity;
import com.welreto.smarthome.device.OnOffStatusButtonView;
import com.welreto.smarthome.device.OnOffStatusButton;

import java.util.ArrayList;

public class P6SwitchBaseActivity extends DeviceBaseActivity {

    LinearLayout buttonsContainer;
    ArrayList<Boolean> portStates = new ArrayList<>();
    private ArrayList<OnOffStatusButtonView> portViews = new ArrayList<>();
    private BroadcastReceiver attributeChangeReceiver;

    ClientSettings session;

    public void populatePorts() {
        super.loadDevice();
        int portNumber;
        OnOffStatusButtonView view;
        for (DeviceAttributeVO attr : device.getDevice().getAttributes()) {
            if (attr.getCode().startsWith("P6_SWITCH_1_PORT_")) {
                // The prefix is 17 characters long, so "P6_SWITCH_1_PORT_3" yields 3. Numbers are
                // 1-based, so port 3 is stored at index 2.
                portNumber=Integer.valueOf(attr.getCode().substring(17));
                // Pads with false up to the port number, so a gap in the numbering still gets a
                // slot. With size 1 and port 3, two entries are added, giving size 3.
                if (portStates.size()<portNumber) {
                    //This should not be used, just to overcome skip attributes
                    int diff = portNumber-portStates.size();
                    for (int i=0; i<diff; i++) {
                        portStates.add(false);
                    }
                }
                portStates.set(portNumber-1, attr.getValue().equalsIgnoreCase("true"));
            }
        }
        for (int i  = 0; i<portStates.size(); i++) {
            Boolean portState = portStates.get(i);

            view = OnOffStatusButton.create(this);
            // Each button is kept in portViews at the same index as its state, which
            // refreshPortStates depends on.
            portViews.add(view);
            buttonsContainer.addView(view);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            View clickView = view.findViewById(R.id.button);
            view.setStatus(portStates.get(i));
            clickView.setOnClickListener(new PortClickListener(this, i, view));
        }
        // Drops any earlier receiver before registering a new one, so a repeat call leaves only
        // one registered.
        if (attributeChangeReceiver != null) {
            android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(attributeChangeReceiver);
        }
        attributeChangeReceiver = new AttributeChangeReceiver(this);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(attributeChangeReceiver, new IntentFilter("attributeChanged"));
    }

    @Override
    protected void onDestroy() {
        // Unregistering here means no broadcast reaches this activity after it is destroyed.
        if (attributeChangeReceiver != null) {
            android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(attributeChangeReceiver);
            attributeChangeReceiver = null;
        }
        super.onDestroy();
    }

	public void closeScreen() {
		finish();
	}

    public void refreshPortStates() {
        int portNumber;
        for (DeviceAttributeVO attr : device.getDevice().getAttributes()) {
            if (attr.getCode().startsWith("P6_SWITCH_1_PORT_")) {
                portNumber = Integer.valueOf(attr.getCode().substring(17));
                if (portStates.size()<portNumber) {
                    //This should not be used, just to overcome skip attributes
                    int diff = portNumber-portStates.size();
                    for (int i=0; i<diff; i++) {
                        portStates.add(false);
                    }
                }
                portStates.set(portNumber-1, attr.getValue().equalsIgnoreCase("true"));
            }
        }
        // Updates the existing buttons in place rather than rebuilding them.
        for (int i  = 0; i<portStates.size(); i++) {
            Boolean portState = portStates.get(i);
            portViews.get(i).setStatus(portState);
        }

    }
}
