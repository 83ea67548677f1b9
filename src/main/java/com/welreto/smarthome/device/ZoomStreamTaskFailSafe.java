package com.welreto.smarthome.device;

import org.androidannotations.api.BackgroundExecutor;

import com.welreto.smarthome.device.CameraStreamFragment.ZoomDirection;

/**
 * Background task that runs the fragment's base sendZoom with the given direction. Any Throwable goes to the default
 * uncaught-exception handler.
 */
class ZoomStreamTaskFailSafe extends BackgroundExecutor.Task {
  final DeviceCameraFragment owner;

  final ZoomDirection callback;

  ZoomStreamTaskFailSafe(DeviceCameraFragment owner, String name, long delay, String serial,
      ZoomDirection callback) {
    super(name, delay, serial);
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void execute() {
    try {
      DeviceCameraFragment.callSuperSendZoom(owner, callback);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
