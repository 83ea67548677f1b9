package com.welreto.smarthome.device;

/**
 * Runnable that lets the fragment's base hideLoading be posted to run later.
 */
class CameraFragmentHideLoadingRunnable implements Runnable {
  final DeviceCameraFragment owner;

  CameraFragmentHideLoadingRunnable(DeviceCameraFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    DeviceCameraFragment.callSuperHideLoading(owner);
  }
}
