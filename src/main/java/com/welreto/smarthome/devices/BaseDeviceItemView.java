/*
 * Abstract row view for the device list; DevicesAdapter calls bind on every getView, recycled rows
 * included, so bind must reset everything a row shows.
 */
package com.welreto.smarthome.devices;

import android.content.Context;
import android.widget.RelativeLayout;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;

/**
 * Device list item view.
 */
public abstract class BaseDeviceItemView extends RelativeLayout {

    public BaseDeviceItemView(Context context) {
        super(context);
    }

    public abstract void bind(UserDeviceDTO item);

}
