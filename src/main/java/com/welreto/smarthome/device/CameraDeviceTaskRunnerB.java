/*
 * Wraps the activity's unlock() call in a Runnable so it can be posted or run later.
 */
package com.welreto.smarthome.device;

class CameraDeviceTaskRunnerB implements Runnable {
  final P5CameraDeviceActivity_ activity;

  CameraDeviceTaskRunnerB(P5CameraDeviceActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.unlock();
  }
}
