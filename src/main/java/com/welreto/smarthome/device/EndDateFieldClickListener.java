/*
 * Holds the new-code activity and ignores the clicked view, so one instance can serve any view
 * wired to the end-date picker.
 */
package com.welreto.smarthome.device;

import android.view.View;

/**
 * Forwards taps to the new-code screen's openEndDatePicker.
 */
class EndDateFieldClickListener implements View.OnClickListener {

    final P4BtLockDeviceNewCodeActivity_ activity;

    EndDateFieldClickListener(P4BtLockDeviceNewCodeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openEndDatePicker();
    }
}
