/*
 * Forwards a click on its view to openStartTimePicker on the held P4BtLockDeviceNewCodeActivity_,
 * with no checks of its own.
 */
package com.welreto.smarthome.device;

import android.view.View;

class StartTimeClickListener implements View.OnClickListener {
    final P4BtLockDeviceNewCodeActivity_ activity;

    StartTimeClickListener(P4BtLockDeviceNewCodeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openStartTimePicker();
    }
}
