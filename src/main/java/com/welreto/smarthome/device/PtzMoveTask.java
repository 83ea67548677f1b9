package com.welreto.smarthome.device;

import java.util.Set;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that passes the pan direction set to the fragment's base sendPtzMove. Any Throwable goes to the default
 * uncaught-exception handler.
 */
class PtzMoveTask extends BackgroundExecutor.Task {
  final DeviceCameraFragment owner;

  final Set panDirections;

  PtzMoveTask(DeviceCameraFragment owner, String name, long delay, String serial,
      Set panDirections) {
    super(name, delay, serial);
    this.owner = owner;
    this.panDirections = panDirections;
  }

  @Override
  public void execute() {
    try {
      DeviceCameraFragment.callSuperSendPtzMove(owner, panDirections);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
