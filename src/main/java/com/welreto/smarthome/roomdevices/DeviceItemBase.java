/*
 * Base row for the room device items: bind shows the offline icon only for OFFLINE status and the
 * cloning icon only when the device has one or more clonings.
 */
package com.welreto.smarthome.roomdevices;

import android.content.Context;
import android.widget.RelativeLayout;

import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;

public abstract class DeviceItemBase extends RelativeLayout {
    public DeviceItemBase(Context context) {
        super(context);
    }

    public void bind(UserDeviceDTO userDevice) {
        // The subclass layout must hold both icon ids, because the found views are used without a
        // null check.
        if(userDevice.getDevice().getStatus() != NetworkConnectionStatus.OFFLINE) {
            findViewById(R.id.roomDeviceOfflineIcon).setVisibility(GONE);
        } else {
            findViewById(R.id.roomDeviceOfflineIcon).setVisibility(VISIBLE);
        }

        // A null list hides the icon just as an empty one does.
        if (userDevice.getDevice().getDeviceClonings()!=null && !userDevice.getDevice().getDeviceClonings().isEmpty()) {
            findViewById(R.id.roomDeviceCloningIcon).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.roomDeviceCloningIcon).setVisibility(GONE);
        }

    }


}
