package com.welreto.smarthome.device;

/**
 * Wraps the superclass ensureLocationPermission() so it can be posted as a Runnable.
 */
class EnsureLocationPermissionRunnable implements Runnable {
    final P4BtLockDeviceActivity_ activity;

    EnsureLocationPermissionRunnable(P4BtLockDeviceActivity_ paramP4BtLockDeviceActivity_) {
        this.activity = paramP4BtLockDeviceActivity_;
    }

    @Override
    public void run() {
        P4BtLockDeviceActivity_.callSuperEnsureLocationPermission(this.activity);
    }
}
