package com.welreto.smarthome.device;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that sends one attribute of the light, its code and value, through the inherited
 * setAttribute. Any Throwable goes to the default uncaught-exception handler.
 */
class LightRgbwSetAttributeTask extends BackgroundExecutor.Task {
  final P2LightRgbwDeviceActivity_ activity;

  final String code;

  final String value;

  LightRgbwSetAttributeTask(P2LightRgbwDeviceActivity_ activity, String name, long delay,
      String serial, String code, String value) {
    super(name, delay, serial);
    this.activity = activity;
    this.code = code;
    this.value = value;
  }

  @Override
  public void execute() {
    try {
      P2LightRgbwDeviceActivity_.callSuperSetAttribute(activity, code, value);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
