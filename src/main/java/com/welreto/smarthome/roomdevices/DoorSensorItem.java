/*
 * After the base class sets the shared icons, bind shows the name and scans every attribute. It
 * turns the door contact into a closed or open label and the water attribute into a detected or
 * no-water label.
 */
package com.welreto.smarthome.roomdevices;

import android.content.Context;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;

/**
 * Door or water sensor row with no icon. Status comes from the contact or the water attribute.
 */
public class DoorSensorItem extends DeviceItemBase {

    TextView nameText;
    TextView statusText;

    public DoorSensorItem(Context context) {
        super(context);
    }

    @Override
    public void  bind(UserDeviceDTO userDevice) {
        super.bind(userDevice);

        nameText.setText(userDevice.getDevice().getName());
        for (DeviceAttributeVO status : userDevice.getDevice().getAttributes()) {
            if (status.getCode().equals( "P2_DOOR_SENSOR_CONTACT")) { // door status
                // Contact "true" means closed; only the exact strings "true" or "false" change the
                // label, so any other value, or no such attribute, leaves the earlier text.
                if( status.getValue().equals("true")){
                    statusText.setText(R.string.device_door_sensor_status_closed);
                }
                if( status.getValue().equals("false")){
                    statusText.setText(R.string.device_door_sensor_status_open);
                }
            }
            // Tested separately from the door code, so if both attributes appear, the later one in
            // the list sets the text.
            if (status.getCode().equals("P2_WATER_SENSOR_DETECTED")) { // water status
                if (status.getValue().equals("true")) {
                    statusText.setText(R.string.device_water_sensor_status_water_detected);
                }
                if (status.getValue().equals("false")) {
                    statusText.setText(R.string.device_water_sensor_status_no_water);
                }
            }
        }
    }
}
