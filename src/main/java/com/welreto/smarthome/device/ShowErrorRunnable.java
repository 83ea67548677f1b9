package com.welreto.smarthome.device;

/**
 * Runnable that lets the fragment's base showErrorView be posted to run later.
 */
class ShowErrorRunnable implements Runnable {
  final DeviceCameraFragment owner;

  ShowErrorRunnable(DeviceCameraFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    DeviceCameraFragment.callSuperShowErrorView(owner);
  }
}
