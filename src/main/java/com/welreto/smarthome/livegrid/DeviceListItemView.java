/*
 * A device row that shows the device's name and an icon chosen from its model, and clears its
 * status text.
 */
package com.welreto.smarthome.livegrid;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.device.DeviceIcons;

public class DeviceListItemView extends RelativeLayout {
    public DeviceListItemView(Context context) {
        super(context);
    }

    TextView nameText;
    TextView statusText;
    ImageView iconView;

    /**
     * nameText, statusText and iconView must already be set, which a subclass's view binding does,
     * before bind is called.
     */
    public void bind(UserDeviceDTO userDevice){
        nameText.setText(userDevice.getDevice().getName());
        statusText.setText("");
        iconView.setImageResource(DeviceIcons.iconResForType(userDevice.getDevice().getModel()));
    }
}
