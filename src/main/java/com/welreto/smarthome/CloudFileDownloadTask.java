package com.welreto.smarthome;

class CloudFileDownloadTask extends g.a.a.b_2.a_2 {
    final CloudFileActivity_ activity;
    CloudFileDownloadTask(CloudFileActivity_ activity, String id, long delay, String serial) {
      super(id, delay, serial);
      this.activity = activity;
    }
    
    @Override
    public void a() {
      try {
        CloudFileActivity_.access$1000(this.activity);
        return;
      } catch (Throwable throwable) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        return;
      } 
    }
  }
