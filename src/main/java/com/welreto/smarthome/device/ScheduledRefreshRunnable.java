/*
 * When run, calls P4BtLockDeviceNewCodeActivity_.callSuperUpdateDisplay on the held activity.
 */
package com.welreto.smarthome.device;

class ScheduledRefreshRunnable implements Runnable {
    final P4BtLockDeviceNewCodeActivity_ activity;

    ScheduledRefreshRunnable(P4BtLockDeviceNewCodeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        P4BtLockDeviceNewCodeActivity_.callSuperUpdateDisplay(this.activity);
    }
}
