/*
 * Forwards a click on its view to copyCode on the held P4BtLockDeviceNewCodeActivity_, with no
 * checks of its own.
 */
package com.welreto.smarthome.device;

import android.view.View;

class CopyCodeClickListener implements View.OnClickListener {
    final P4BtLockDeviceNewCodeActivity_ activity;

    CopyCodeClickListener(P4BtLockDeviceNewCodeActivity_ screen) {
        this.activity = screen;
    }

    @Override
    public void onClick(View view) {
        this.activity.copyCode();
    }
}
