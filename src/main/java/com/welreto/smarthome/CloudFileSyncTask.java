/*
 * Background-executor task that calls CloudFileActivity_.callSuperDeleteFile with its activity and
 * file id, and hands any Throwable to the default uncaught exception handler instead of rethrowing
 * it.
 */
package com.welreto.smarthome;

class CloudFileSyncTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final CloudFileActivity_ activity;
    
    /**
     * Boxed Long that is passed unchanged to callSuperDeleteFile, so it may be null.
     */
    final Long fileId;
    
    /**
     * The id, delay and serial go unchanged to BackgroundExecutor.Task.
     */
    CloudFileSyncTask(CloudFileActivity_ activity, String id, long delay, String serial, Long fileId) {
      super(id, delay, serial);
      this.activity = activity;
      this.fileId = fileId;
    }
    
    @Override
    public void execute() {
      try {
        CloudFileActivity_.callSuperDeleteFile(this.activity, this.fileId);
        return;
      } catch (Throwable throwable) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        return;
      } 
    }
  }
