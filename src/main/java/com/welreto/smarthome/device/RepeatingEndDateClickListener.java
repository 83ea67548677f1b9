/*
 * Turns a view click into one call on the new-code activity, which this listener keeps referenced
 * for as long as the view holds it.
 */
package com.welreto.smarthome.device;

import android.view.View;

/**
 * Forwards taps to the new-code screen's onEndDateClick.
 */
class RepeatingEndDateClickListener implements View.OnClickListener {

    final P4BtLockDeviceNewCodeActivity_ activity;

    RepeatingEndDateClickListener(P4BtLockDeviceNewCodeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onEndDateClick();
    }
}
