package com.welreto.smarthome.device;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that sends one attribute, with arg1 as the code and arg2 as the value. Any
 * Throwable goes to the default uncaught-exception handler.
 */
class LockOpenTaskFailSafe extends BackgroundExecutor.Task {
  final P2LightRgbwDeviceActivity_ activity;

  final String arg1;

  final String arg2;

  LockOpenTaskFailSafe(P2LightRgbwDeviceActivity_ activity, String name, long delay,
      String serial, String arg1, String arg2) {
    super(name, delay, serial);
    this.activity = activity;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }

  @Override
  public void execute() {
    try {
      P2LightRgbwDeviceActivity_.callSuperPostEvent(activity, arg1, arg2);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
