package com.welreto.smarthome.device;

/**
 * Runnable that calls clearLockOpenLog() on the lock log activity.
 */
class CameraLogTaskRunner implements Runnable {
  final P4BtLockDeviceLogActivity_ activity;

  CameraLogTaskRunner(P4BtLockDeviceLogActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.clearLockOpenLog();
  }
}
