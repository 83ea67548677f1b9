package com.welreto.smarthome;

/**
 * Runnable that calls CloudFileActivity_.callSuperOnFileLoaded on whichever thread runs it.
 */
class CloudFileRefreshRunnable implements Runnable {
    final CloudFileActivity_ activity;
    CloudFileRefreshRunnable(CloudFileActivity_ activity) {
      this.activity = activity;
    }
    
    @Override
    public void run() {
      CloudFileActivity_.callSuperOnFileLoaded(this.activity);
    }
  }
