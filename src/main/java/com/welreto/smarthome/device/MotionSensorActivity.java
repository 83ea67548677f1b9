/*
 * Shows a motion sensor's state and the time of its last change. register loads the device,
 * subscribes a DeviceAttributeReceiver to local "attributeChanged" broadcasts, and draws the
 * current attributes. Each matching broadcast redraws them, and onDestroy unsubscribes.
 */
package com.welreto.smarthome.device;

import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.smarthome.common.ClientSettings;

import java.util.Date;

public class MotionSensorActivity extends DeviceBaseActivity {

    ClientSettings session;

    TextView motionStatusView;

    TextView lastChangeView;

    private DeviceAttributeReceiver attributeReceiver;

    public void register() {
        super.loadDevice();

        attributeReceiver = new DeviceAttributeReceiver(this);
        // The receiver instance is kept so that onDestroy can unregister the same object it
        // registered here.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(attributeReceiver, new IntentFilter("attributeChanged"));
        updateMotionStatus();
    }

    public void closeScreen() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The field is null when register never ran, so destroying such a screen skips the
        // unregister call.
        if (attributeReceiver != null) {
            android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(attributeReceiver);
            attributeReceiver = null;
        }
        super.onDestroy();
    }

    public void updateMotionStatus() {


        // Walks all attributes on each call. A motion value other than "true" or "false" leaves
        // the motion text as it was.
        for (DeviceAttributeVO attr : device.getDevice().getAttributes()) {
            if (attr.getCode().equals("P2_MOTION_SENSOR_MOTION")) {
                if (attr.getValue().equals("true")) {
                    motionStatusView.setText("Motion detected");
                }
                if (attr.getValue().equals("false")) {
                    motionStatusView.setText("No motion");
                }
            }

            if (attr.getCode().equals("P2_MOTION_SENSOR_LAST_CHANGE")) {
                // The value is read as epoch milliseconds, for example 60000 is one minute after
                // the epoch, and it is shown in the user's locale date and time formats. A
                // non-numeric value makes parseLong throw NumberFormatException.
                Date date = new Date(Long.parseLong(attr.getValue()));
                String printDate = DateFormat.getDateFormat(this).format(date);


                String printTime = DateFormat.getTimeFormat(this).format(date);
                lastChangeView.setText(printDate + " " + printTime);
            }
        }


    }

}
