package com.welreto.smarthome.device;

/**
 * Runnable that runs the superclass refreshEntries() of the lock log activity.
 */
class CameraLogTaskRunner implements Runnable {
  final P4BtLockDeviceLogActivity_ activity;

  CameraLogTaskRunner(P4BtLockDeviceLogActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    P4BtLockDeviceLogActivity_.callSuperRefreshEntries(activity);
  }
}
