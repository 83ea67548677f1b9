package com.welreto.smarthome.device;

/**
 * Runnable that runs the superclass refreshEntries() of the lock log activity.
 */
class LockLogRefreshEntriesRunnable implements Runnable {
  final P4BtLockDeviceLogActivity_ activity;

  LockLogRefreshEntriesRunnable(P4BtLockDeviceLogActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    P4BtLockDeviceLogActivity_.callSuperRefreshEntries(activity);
  }
}
