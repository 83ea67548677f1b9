/*
 * List row that shows a device's name, its room name, and an icon chosen from the device model.
 * Its fields are set by RoomAddDeviceItemViewImpl after inflation.
 */
package com.welreto.smarthome.roomadddevice;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.smarthome.device.DeviceIcons;

public class RoomAddDeviceItemView extends RelativeLayout{

    TextView deviceNameView;

    TextView roomNameView;

    ImageView iconView;

    public RoomAddDeviceItemView(Context context) {
        super(context);

    }

    public void bind(DeviceRoom deviceRoom) {
        deviceNameView.setText(deviceRoom.getDevice().getDevice().getName());
        if (deviceRoom.getRoom() != null){
            roomNameView.setText(deviceRoom.getRoom().getName());
        } else {
            // The text is always set, so a row bound again never keeps an earlier room name.
            roomNameView.setText("");
        }
        iconView.setImageResource(DeviceIcons.iconResForType(deviceRoom.getDevice().getDevice().getModel()));
    }
}
