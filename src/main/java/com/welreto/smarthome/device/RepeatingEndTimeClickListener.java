package com.welreto.smarthome.device;

import android.view.View;

/**
 * Routes a click on the daily window's end time to the activity's onEndTimeClick.
 */
class RepeatingEndTimeClickListener implements View.OnClickListener {
    final P4BtLockDeviceNewCodeActivity_ activity;

    RepeatingEndTimeClickListener(P4BtLockDeviceNewCodeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onEndTimeClick();
    }
}
