/*
 * Shows an RGBW light row: after the base class sets the shared icons, bind shows the model icon
 * and name and sets an on or off label from the power attribute.
 */
package com.welreto.smarthome.roomdevices;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.device.DeviceIcons;

public class RgbwLightItem extends DeviceItemBase {

    TextView nameText;
    ImageView iconImage;
    TextView statusText;

    public RgbwLightItem(Context context) {
        super(context);
    }

    @Override
    public void bind(UserDeviceDTO userDevice) {
        super.bind(userDevice);

        this.iconImage.setImageResource(DeviceIcons.iconResForType(userDevice.getDevice().getModel()));
        nameText.setText(userDevice.getDevice().getName());
        for (DeviceAttributeVO attr : userDevice.getDevice().getAttributes()) {
            // Any code ending in POWER counts and the last one wins; Boolean.valueOf is true only
            // for "true" in any case, so "1" or null shows off.
            if (attr.getCode().endsWith( "POWER")) { // Power status
                Boolean value = Boolean.valueOf(attr.getValue());
                statusText.setText( value.booleanValue() ?
                        R.string.component_power_status_on : R.string.component_power_status_off);
            }
        }
    }
}
