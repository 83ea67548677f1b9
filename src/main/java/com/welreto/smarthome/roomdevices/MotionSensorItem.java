/*
 * Shows a motion sensor row: after the base class sets the shared icons, bind shows the model icon
 * and name and turns the motion attribute into a motion-detected or no-motion label.
 */
package com.welreto.smarthome.roomdevices;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.device.DeviceIcons;

import java.util.Date;

public class MotionSensorItem extends DeviceItemBase {

    TextView nameText;
    ImageView iconImage;
    TextView statusText;

    public MotionSensorItem(Context context) {
        super(context);
    }

    @Override
    public void bind(UserDeviceDTO userDevice) {
        super.bind(userDevice);

        this.iconImage.setImageResource(DeviceIcons.iconResForType(userDevice.getDevice().getModel()));
        nameText.setText(userDevice.getDevice().getName());

        for (DeviceAttributeVO status : userDevice.getDevice().getAttributes()) {
            if (status.getCode().equals( "P2_MOTION_SENSOR_MOTION")) { // sensor status
                // Only the exact strings "true" or "false" change the label; another value leaves
                // the earlier text.
                if (status.getValue().equals("true")){
                    statusText.setText(R.string.device_motion_sensor_status_motion_detected);
                }
                if( status.getValue().equals("false")){
                    statusText.setText(R.string.device_motion_sensor_status_no_motion);
                }
            }

            if (status.getCode().equals("P2_MOTION_SENSOR_LAST_CHANGE")) { // Last change timestamp
                // The value must be a decimal count of milliseconds; anything else makes
                // Long.parseLong throw NumberFormatException out of bind.
                Date last = new Date(Long.parseLong(status.getValue()));
            }

        }
    }
}
