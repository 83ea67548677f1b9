/*
 * List row showing a device's name and an icon chosen from its model, with the room-name line left
 * blank. Its three views are filled in by the AddDeviceItemView_ subclass after inflation, so bind
 * needs an instance from AddDeviceItemView_.create.
 */
package com.welreto.smarthome.dashboard;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.DeviceVO;
import com.welreto.smarthome.device.DeviceIcons;

public class AddDeviceItemView extends RelativeLayout {
    TextView roomAddDeviceItemName;
    TextView roomAddDeviceItemRoomName;
    ImageView roomAddDeviceItemIcon;

    public AddDeviceItemView(Context context) {
        super(context);
    }

    public void bind(DeviceVO device) {
        roomAddDeviceItemName.setText(device.getName());
        roomAddDeviceItemRoomName.setText("");

        int iconResource = DeviceIcons.iconResForType(device.getModel());
        roomAddDeviceItemIcon.setImageResource(iconResource);
    }
}
