/*
 * Shows a sensor device's temperature, humidity and last update time, read from the device's
 * attribute list. startListening loads the device, registers a fresh TempHumidityAttributeReceiver
 * for local attributeChanged broadcasts and draws the values once. That receiver is unregistered
 * again in onDestroy.
 */
package com.welreto.smarthome.device;

import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.smarthome.common.ClientSettings;

import android.support.v4.content.LocalBroadcastManager;

import java.util.Date;

public class TempHumidityActivity extends DeviceBaseActivity {

    TextView temperatureView;

    TextView humidityView;

    TextView lastUpdateView;

    ClientSettings session;

    private TempHumidityAttributeReceiver attributeReceiver;

    @Override
    public void startListening() {
        super.loadDevice();
        // Unregistering the earlier receiver first keeps repeated startListening calls from
        // leaving several receivers registered.
        if (attributeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(attributeReceiver);
        }
        attributeReceiver = new TempHumidityAttributeReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(attributeReceiver, new IntentFilter("attributeChanged"));
        // Draws the current values now instead of waiting for the next broadcast.
        refreshValues();
    }

    @Override
    public void onDestroy() {
        // The null check covers a screen where startListening never ran; clearing the field means
        // a later call won't unregister again.
        if (attributeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(attributeReceiver);
            attributeReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    public void refreshValues() {
        // Codes other than the three below are skipped. Values arrive as strings, so a non-numeric
        // value makes the parse throw.
        for (DeviceAttributeVO attribute : this.device.getDevice().getAttributes()) {
            switch (attribute.getCode()) {
                case "P2_TEMPERATURE_HUMIDITY_SENSOR_TEMPERATURE":
                    // Parsing to float normalises the text, so "21" is shown as "21.0".
                    temperatureView.setText(Float.parseFloat(attribute.getValue()) + "");
                    break;
                case "P2_TEMPERATURE_HUMIDITY_SENSOR_HUMIDITY":
                    humidityView.setText(Float.parseFloat(attribute.getValue()) + "");
                    break;
                case "P2_TEMPERATURE_HUMIDITY_SENSOR_LAST_UPDATE":
                    // The value is read as epoch milliseconds and shown in the device's date and
                    // time formats.
                    Date date = new Date(Long.parseLong(attribute.getValue()));
                    lastUpdateView.setText(DateFormat.getDateFormat(this).format(date) + " " + DateFormat.getTimeFormat(this).format(date));
                default:
                    break;
            }
        }
    }

}
