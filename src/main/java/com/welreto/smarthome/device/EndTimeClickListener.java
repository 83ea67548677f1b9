/*
 * Forwards a click on its view to onEndTimeClick on the held P4BtLockDeviceNewCodeActivity_, with
 * no checks of its own.
 */
package com.welreto.smarthome.device;

import android.view.View;

class EndTimeClickListener implements View.OnClickListener {
    final P4BtLockDeviceNewCodeActivity_ activity;

    EndTimeClickListener(P4BtLockDeviceNewCodeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onEndTimeClick();
    }
}
