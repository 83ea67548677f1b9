package com.welreto.smarthome.device;

/**
 * Wraps the superclass ensureLocationPermission() so it can be posted as a Runnable.
 */
class P4BtLockLockTask implements Runnable {
    final P4BtLockDeviceActivity_ activity;

    P4BtLockLockTask(P4BtLockDeviceActivity_ paramP4BtLockDeviceActivity_) {
        this.activity = paramP4BtLockDeviceActivity_;
    }

    @Override
    public void run() {
        P4BtLockDeviceActivity_.callSuperEnsureLocationPermission(this.activity);
    }
}
