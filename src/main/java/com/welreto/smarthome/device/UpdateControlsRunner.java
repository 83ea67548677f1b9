package com.welreto.smarthome.device;

/**
 * Runnable that lets the fragment's base showErrorView be posted to run later.
 */
class UpdateControlsRunner implements Runnable {
  final DeviceCameraFragment owner;

  UpdateControlsRunner(DeviceCameraFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    DeviceCameraFragment.callSuperShowErrorView(owner);
  }
}
