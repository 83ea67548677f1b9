/*
 * Background-executor task that runs the parent's startSmartConfig through
 * callSuperStartSmartConfig and hands any Throwable to the default uncaught exception handler.
 */
package com.welreto.smarthome.bind;

class SendingConfigTask extends org.androidannotations.api.BackgroundExecutor.Task {
  final SendingConfigFragment fragment;

  SendingConfigTask(SendingConfigFragment fragment, String id, long delay, String serial) {
    super(id, delay, serial);
    this.fragment = fragment;
  }

  @Override
  public void execute() {
    try {
      SendingConfigFragment.callSuperStartSmartConfig(this.fragment);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
