package com.welreto.smarthome;

/**
 * Runnable that calls NewRoomActivity_.callSuperOnRoomCreated on whichever thread runs it.
 */
class NewRoomRefreshRunnable implements Runnable {
    final NewRoomActivity_ activity;
    NewRoomRefreshRunnable(NewRoomActivity_ activity) {
      this.activity = activity;
    }
    
    @Override
    public void run() {
      NewRoomActivity_.callSuperOnRoomCreated(this.activity);
    }
  }
