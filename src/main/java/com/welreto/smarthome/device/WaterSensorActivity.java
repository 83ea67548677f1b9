/*
 * Shows whether a water sensor device detects water and when that last changed, read from the
 * device's attribute list. startListening loads the device, registers a fresh WaterSensorReceiver
 * for local attributeChanged broadcasts and draws the values once. That receiver is unregistered
 * again in onDestroy.
 */
package com.welreto.smarthome.device;

import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;

import android.support.v4.content.LocalBroadcastManager;

import java.util.Date;

public class WaterSensorActivity extends DeviceBaseActivity {

    TextView statusView;

    TextView lastChangeView;

    ClientSettings session;

    WaterSensorReceiver receiver;

    @Override
    public void startListening() {
        super.loadDevice();
        // Unregistering the earlier receiver first keeps repeated startListening calls from
        // leaving several receivers registered.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        receiver = new WaterSensorReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("attributeChanged"));
        // Draws the current values now instead of waiting for the next broadcast.
        refreshValues();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen where startListening never ran; clearing the field means
        // a later call won't unregister again.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    public void refreshValues() {
        for (DeviceAttributeVO attribute : this.device.getDevice().getAttributes()) {
            // Only the exact strings "true" and "false" change the status; any other value leaves
            // the previous text in place.
            if (attribute.getCode().equals("P2_WATER_SENSOR_DETECTED")) {
                if (attribute.getValue().equals("true")) {
                    statusView.setText(R.string.device_water_sensor_status_water_detected);
                }
                if (attribute.getValue().equals("false")) {
                    statusView.setText(R.string.device_water_sensor_status_no_water);
                }
            }
            if (attribute.getCode().equals("P2_WATER_SENSOR_LAST_CHANGE")) {
                // The value is read as epoch milliseconds, so a non-numeric value makes the parse
                // throw; it is shown in the device's date and time formats.
                Date date = new Date(Long.parseLong(attribute.getValue()));
                lastChangeView.setText(DateFormat.getDateFormat(this).format(date) + " " + DateFormat.getTimeFormat(this).format(date));
            }
        }
    }
}
