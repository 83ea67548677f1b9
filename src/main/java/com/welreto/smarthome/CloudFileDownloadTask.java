/*
 * Background-executor task that calls CloudFileActivity_.callSuperLoadFile for its activity and
 * hands any Throwable to the default uncaught exception handler instead of letting it leave
 * execute.
 */
package com.welreto.smarthome;

class CloudFileDownloadTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final CloudFileActivity_ activity;
    CloudFileDownloadTask(CloudFileActivity_ activity, String id, long delay, String serial) {
      super(id, delay, serial);
      this.activity = activity;
    }
    
    @Override
    public void execute() {
      try {
        CloudFileActivity_.callSuperLoadFile(this.activity);
        return;
      } catch (Throwable throwable) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        return;
      } 
    }
  }
