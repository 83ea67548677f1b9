package com.welreto.smarthome.device;

/**
 * Wraps the superclass requestLocationPermission() so it can be posted as a Runnable.
 */
class P4BtLockOpenTask implements Runnable {
    final P4BtLockDeviceActivity_ activity;

    P4BtLockOpenTask(P4BtLockDeviceActivity_ paramP4BtLockDeviceActivity_) {
        this.activity = paramP4BtLockDeviceActivity_;
    }

    @Override
    public void run() {
        P4BtLockDeviceActivity_.callSuperRequestLocationPermission(this.activity);
    }
}
