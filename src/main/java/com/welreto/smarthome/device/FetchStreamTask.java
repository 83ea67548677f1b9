package com.welreto.smarthome.device;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the fragment's base fetchStream. Any Throwable goes to the default uncaught-exception
 * handler.
 */
class FetchStreamTask extends BackgroundExecutor.Task {
  final DeviceCameraFragment owner;

  FetchStreamTask(DeviceCameraFragment owner, String name, long delay, String serial) {
    super(name, delay, serial);
    this.owner = owner;
  }

  @Override
  public void execute() {
    try {
      DeviceCameraFragment.callSuperFetchStream(owner);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
