package com.welreto.smarthome.device;

/**
 * Runnable that lets the fragment's base hideErrorView be posted to run later.
 */
class HideErrorRunnable implements Runnable {
  final DeviceCameraFragment owner;

  HideErrorRunnable(DeviceCameraFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    DeviceCameraFragment.callSuperHideErrorView(owner);
  }
}
