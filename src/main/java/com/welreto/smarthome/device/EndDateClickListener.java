package com.welreto.smarthome.device;

import android.view.View;

/**
 * Any click, on any view, calls the activity's openEndDatePicker.
 */
class EndDateClickListener implements View.OnClickListener {
    final P4BtLockDeviceNewCodeActivity_ activity;

    EndDateClickListener(P4BtLockDeviceNewCodeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openEndDatePicker();
    }
}
