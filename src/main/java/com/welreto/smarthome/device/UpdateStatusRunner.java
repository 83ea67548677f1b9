package com.welreto.smarthome.device;

/**
 * Runnable that lets updateStatus be posted to run later.
 */
class UpdateStatusRunner implements Runnable {
  final DeviceCameraFragment owner;

  UpdateStatusRunner(DeviceCameraFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.updateStatus();
  }
}
