package com.welreto.smarthome.device;

import android.view.View;

/**
 * Forwards every click on the attached view to the lock activity's openDeviceLog.
 */
class OpenLogClickListener implements View.OnClickListener {
    final P4BtLockDeviceActivity_ activity;

    OpenLogClickListener(P4BtLockDeviceActivity_ paramP4BtLockDeviceActivity_) {
        this.activity = paramP4BtLockDeviceActivity_;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.openDeviceLog();
    }
}
