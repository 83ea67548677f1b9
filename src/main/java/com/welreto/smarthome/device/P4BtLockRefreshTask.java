package com.welreto.smarthome.device;

/**
 * Wraps refresh() so it can be posted as a Runnable.
 */
class P4BtLockRefreshTask implements Runnable {
    final P4BtLockDeviceActivity_ activity;

    P4BtLockRefreshTask(P4BtLockDeviceActivity_ paramP4BtLockDeviceActivity_) {
        this.activity = paramP4BtLockDeviceActivity_;
    }

    @Override
    public void run() {
        this.activity.refresh();
    }
}
