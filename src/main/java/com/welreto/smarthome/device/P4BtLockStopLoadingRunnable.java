package com.welreto.smarthome.device;

/**
 * Wraps the superclass stopLoading() so it can be posted as a Runnable.
 */
class P4BtLockStopLoadingRunnable implements Runnable {
    final P4BtLockDeviceActivity_ activity;

    P4BtLockStopLoadingRunnable(P4BtLockDeviceActivity_ paramP4BtLockDeviceActivity_) {
        this.activity = paramP4BtLockDeviceActivity_;
    }

    @Override
    public void run() {
        P4BtLockDeviceActivity_.callSuperStopLoading(this.activity);
    }
}
