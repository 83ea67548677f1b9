package com.welreto.smarthome.device;

/**
 * Runs the superclass updateEmptyView() of the codes activity.
 */
class CodesRefreshRunnable implements Runnable {
    final P4BtLockDeviceCodesActivity_ activity;

    CodesRefreshRunnable(P4BtLockDeviceCodesActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        P4BtLockDeviceCodesActivity_.callSuperUpdateEmptyView(activity);
    }
}
