/*
 * Row with only name and icon fields; bind is inherited from DeviceItemBase, so it updates just
 * the offline and cloning icons.
 */
package com.welreto.smarthome.roomdevices;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

public class UnknownDeviceItemBase extends DeviceItemBase {

    TextView nameText;
    ImageView iconImage;

    public UnknownDeviceItemBase(Context context) {
        super(context);
    }
}
