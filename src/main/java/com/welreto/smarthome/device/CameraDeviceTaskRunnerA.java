/*
 * Wraps the activity's lock() call in a Runnable so it can be posted or run later.
 */
package com.welreto.smarthome.device;

class CameraDeviceTaskRunnerA implements Runnable {
  final P5CameraDeviceActivity_ activity;

  CameraDeviceTaskRunnerA(P5CameraDeviceActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.lock();
  }
}
