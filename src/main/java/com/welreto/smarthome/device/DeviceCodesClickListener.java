/*
 * Click handler that forwards a tap to openDeviceCodes on the P4BtLockDeviceActivity_ it was built
 * with.
 */
package com.welreto.smarthome.device;

import android.view.View;

class DeviceCodesClickListener implements View.OnClickListener {

    final P4BtLockDeviceActivity_ activity;

    DeviceCodesClickListener(P4BtLockDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openDeviceCodes();
    }
}
