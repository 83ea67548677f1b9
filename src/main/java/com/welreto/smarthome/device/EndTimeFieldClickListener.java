package com.welreto.smarthome.device;

import android.view.View;

/**
 * Routes a click on the one-off interval's end time to the activity's openEndTimePicker.
 */
class EndTimeFieldClickListener implements View.OnClickListener {
    final P4BtLockDeviceNewCodeActivity_ activity;

    EndTimeFieldClickListener(P4BtLockDeviceNewCodeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openEndTimePicker();
    }
}
