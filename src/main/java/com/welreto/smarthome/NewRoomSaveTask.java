/*
 * Background-executor task that calls NewRoomActivity_.callSuperCreateRoom on the executor's
 * thread and hands any Throwable to the default uncaught exception handler.
 */
package com.welreto.smarthome;

class NewRoomSaveTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final NewRoomActivity_ activity;
    NewRoomSaveTask(NewRoomActivity_ activity, String id, long delay, String serial) {
      super(id, delay, serial);
      this.activity = activity;
    }
    
    @Override
    public void execute() {
      try {
        NewRoomActivity_.callSuperCreateRoom(this.activity);
        return;
      } catch (Throwable throwable) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        return;
      } 
    }
  }
