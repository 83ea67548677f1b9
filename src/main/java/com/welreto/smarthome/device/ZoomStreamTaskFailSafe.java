package com.welreto.smarthome.device;

import org.androidannotations.api.BackgroundExecutor;

import com.welreto.smarthome.device.CameraStreamFragment.ZoomDirection;

/**
 * Background task that runs the fragment's base sendZoom with the given direction. Any Throwable goes to the default
 * uncaught-exception handler.
 */
class ZoomStreamTaskFailSafe extends BackgroundExecutor.Task {
  final DeviceCameraFragment owner;

  final ZoomDirection direction;

  ZoomStreamTaskFailSafe(DeviceCameraFragment owner, String name, long delay, String serial,
      ZoomDirection direction) {
    super(name, delay, serial);
    this.owner = owner;
    this.direction = direction;
  }

  @Override
  public void execute() {
    try {
      DeviceCameraFragment.callSuperSendZoom(owner, direction);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
