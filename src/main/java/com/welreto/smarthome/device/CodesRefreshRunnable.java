package com.welreto.smarthome.device;

/**
 * Reloads the lock codes on the activity via loadRequest.
 */
class CodesRefreshRunnable implements Runnable {
    final P4BtLockDeviceCodesActivity_ activity;

    CodesRefreshRunnable(P4BtLockDeviceCodesActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadRequest();
    }
}
