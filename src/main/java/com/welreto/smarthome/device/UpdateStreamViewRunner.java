package com.welreto.smarthome.device;

/**
 * Runnable that lets updateStreamView be posted to run later.
 */
class UpdateStreamViewRunner implements Runnable {
  final DeviceCameraFragment owner;

  UpdateStreamViewRunner(DeviceCameraFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.updateStreamView();
  }
}
