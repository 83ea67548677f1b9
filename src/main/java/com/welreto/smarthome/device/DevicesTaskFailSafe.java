package com.welreto.smarthome.device;

import java.util.Set;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that passes the device set to handleDevices. Any Throwable goes to the default
 * uncaught-exception handler.
 */
class DevicesTaskFailSafe extends BackgroundExecutor.Task {
  final DeviceCameraFragment owner;

  final Set devices;

  DevicesTaskFailSafe(DeviceCameraFragment owner, String name, long delay, String serial,
      Set devices) {
    super(name, delay, serial);
    this.owner = owner;
    this.devices = devices;
  }

  @Override
  public void execute() {
    try {
      owner.handleDevices(devices);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
