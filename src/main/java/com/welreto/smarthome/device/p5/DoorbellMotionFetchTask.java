/*
 * Background task that runs the superclass loadSettings of the doorbell motion screen off the
 * calling thread, reaching it through the activity's static bridge.
 */
package com.welreto.smarthome.device.p5;

import org.androidannotations.api.BackgroundExecutor;

class DoorbellMotionFetchTask extends BackgroundExecutor.Task {

  final P5SettingsDoorbellMotionDetectonActivity_ activity;

  DoorbellMotionFetchTask(P5SettingsDoorbellMotionDetectonActivity_ context, final String name, final long id, final String tag) {
    super(name, id, tag);
    this.activity = context;
  }

  @Override
  public void execute() {
    try {
      // Uses the bridge, not activity.loadSettings(), because that override would only post
      // another task.
      P5SettingsDoorbellMotionDetectonActivity_.callSuperLoadSettings(activity);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }

}
