package com.welreto.smarthome.device;

import android.view.View;

/**
 * Click listener that only forwards the tap to the activity's onStartDateClick. It holds the
 * activity for as long as the view holds this listener.
 */
class RepeatingStartDateClickListener
        implements View.OnClickListener
{

    final P4BtLockDeviceNewCodeActivity_ activity;

    RepeatingStartDateClickListener(P4BtLockDeviceNewCodeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onStartDateClick();
    }

}
