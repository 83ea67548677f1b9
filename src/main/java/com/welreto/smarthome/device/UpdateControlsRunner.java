package com.welreto.smarthome.device;

/**
 * Runnable that lets updateControls be posted to run later.
 */
class UpdateControlsRunner implements Runnable {
  final DeviceCameraFragment owner;

  UpdateControlsRunner(DeviceCameraFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.updateControls();
  }
}
