package com.welreto.smarthome;

class CloudFileSyncTask extends g.a.a.b_2.a_2 {
    final CloudFileActivity_ activity;
    
    /**
     * Boxed Long that is passed unchanged to access$800, so it may be null.
     */
    final Long fileId;
    
    CloudFileSyncTask(CloudFileActivity_ activity, String id, long delay, String serial, Long fileId) {
      super(id, delay, serial);
      this.activity = activity;
      this.fileId = fileId;
    }
    
    @Override
    public void a() {
      try {
        CloudFileActivity_.access$800(this.activity, this.fileId);
        return;
      } catch (Throwable throwable) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        return;
      } 
    }
  }
