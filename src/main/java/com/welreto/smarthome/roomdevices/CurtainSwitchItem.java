/*
 * Shows a curtain switch row: after the base class sets the offline and cloning icons, bind shows
 * the model icon and name and maps the curtain status attribute to a closing, opening or stopped
 * label.
 */
package com.welreto.smarthome.roomdevices;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.device.DeviceIcons;

import java.util.ArrayList;

public class CurtainSwitchItem extends DeviceItemBase {

    TextView nameText;
    ImageView iconImage;
    TextView statusText;

    private ArrayList<Boolean> flags = new ArrayList<>();

    public CurtainSwitchItem(Context context) {
        super(context);
    }

    @Override
    public void bind(UserDeviceDTO userDevice) {
        super.bind(userDevice);

        this.iconImage.setImageResource(DeviceIcons.iconResForType(userDevice.getDevice().getModel()));
        nameText.setText(userDevice.getDevice().getName());
        for (DeviceAttributeVO status : userDevice.getDevice().getAttributes()) {
            // Prefix match, so any code starting with this text counts and the last match in the
            // list sets the label; with no match, statusText keeps its earlier text. For example a
            // value of "STOP" shows stopped.
            if (status.getCode().startsWith( "P2_CURTAIN_SWITCH_STATUS" )) {
                if (status.getValue().equals("CLOSE")){
                    statusText.setText(R.string.device_curtain_status_closing);
                } else if (status.getValue().equals("OPEN")){
                    statusText.setText(R.string.device_curtain_status_opening);
                } else { // Any other value
                    statusText.setText(R.string.device_curtain_status_stopped);
                }
            }
        }
    }
}
