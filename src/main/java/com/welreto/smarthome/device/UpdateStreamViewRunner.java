package com.welreto.smarthome.device;

/**
 * Runnable that lets the fragment's base hideLoading be posted to run later.
 */
class UpdateStreamViewRunner implements Runnable {
  final DeviceCameraFragment owner;

  UpdateStreamViewRunner(DeviceCameraFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    DeviceCameraFragment.callSuperHideLoading(owner);
  }
}
