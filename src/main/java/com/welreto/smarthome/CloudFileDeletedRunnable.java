package com.welreto.smarthome;

/**
 * Runnable that calls CloudFileActivity_.callSuperOnFileDeleted on whichever thread runs it.
 */
class CloudFileDeletedRunnable implements Runnable {
    final CloudFileActivity_ activity;
    CloudFileDeletedRunnable(CloudFileActivity_ activity) {
      this.activity = activity;
    }
    
    @Override
    public void run() {
      CloudFileActivity_.callSuperOnFileDeleted(this.activity);
    }
  }
