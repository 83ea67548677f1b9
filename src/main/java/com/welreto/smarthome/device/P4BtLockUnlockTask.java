package com.welreto.smarthome.device;

/**
 * Runnable that calls unlock on the lock activity, so the call can be posted or scheduled.
 */
class P4BtLockUnlockTask implements Runnable {
    final P4BtLockDeviceActivity_ activity;

    P4BtLockUnlockTask(P4BtLockDeviceActivity_ paramP4BtLockDeviceActivity_) {
        this.activity = paramP4BtLockDeviceActivity_;
    }

    @Override
    public void run() {
        this.activity.unlock();
    }
}
