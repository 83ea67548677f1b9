package com.welreto.smarthome.device;

/**
 * Wraps the superclass updateView() so it can be posted as a Runnable.
 */
class P4BtLockRefreshTask implements Runnable {
    final P4BtLockDeviceActivity_ activity;

    P4BtLockRefreshTask(P4BtLockDeviceActivity_ paramP4BtLockDeviceActivity_) {
        this.activity = paramP4BtLockDeviceActivity_;
    }

    @Override
    public void run() {
        P4BtLockDeviceActivity_.callSuperUpdateView(this.activity);
    }
}
