/*
 * Wraps the activity's togglePower() call in a Runnable so it can be posted or run later.
 */
package com.welreto.smarthome.device;

class CameraDeviceTaskRunnerC implements Runnable {
  final P5CameraDeviceActivity_ activity;

  CameraDeviceTaskRunnerC(P5CameraDeviceActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.togglePower();
  }
}
