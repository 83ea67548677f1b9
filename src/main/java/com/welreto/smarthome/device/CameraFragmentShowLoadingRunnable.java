package com.welreto.smarthome.device;

/**
 * Runnable that lets the fragment's base showLoading be posted to run later.
 */
class CameraFragmentShowLoadingRunnable implements Runnable {
  final DeviceCameraFragment owner;

  CameraFragmentShowLoadingRunnable(DeviceCameraFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    DeviceCameraFragment.callSuperShowLoading(owner);
  }
}
