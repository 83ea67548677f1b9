package com.welreto.smarthome.device.p5;

/**
 * Runnable that calls access$800 on the given activity when run.
 */
class PlaybackRefreshRunnable implements Runnable {
    final P5PlaybackActivity_ activity;

    PlaybackRefreshRunnable(final P5PlaybackActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        P5PlaybackActivity_.access$800(activity);
    }
}
