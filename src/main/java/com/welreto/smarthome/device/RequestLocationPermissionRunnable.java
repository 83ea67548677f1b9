package com.welreto.smarthome.device;

/**
 * Wraps the superclass requestLocationPermission() so it can be posted as a Runnable.
 */
class RequestLocationPermissionRunnable implements Runnable {
    final P4BtLockDeviceActivity_ activity;

    RequestLocationPermissionRunnable(P4BtLockDeviceActivity_ paramP4BtLockDeviceActivity_) {
        this.activity = paramP4BtLockDeviceActivity_;
    }

    @Override
    public void run() {
        P4BtLockDeviceActivity_.callSuperRequestLocationPermission(this.activity);
    }
}
