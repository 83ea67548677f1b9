package com.welreto.smarthome.device;

/**
 * Runnable that opens the camera activity's settings through openSettings().
 */
class CameraDeviceTaskRunnerD implements Runnable {
  final P5CameraDeviceActivity_ activity;

  CameraDeviceTaskRunnerD(P5CameraDeviceActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.openSettings();
  }
}
