package com.welreto.smarthome.device.p5;

/**
 * Runnable that calls callSuperHideProgress on the given activity when run.
 */
class PlaybackRefreshRunnable implements Runnable {
    final P5PlaybackActivity_ activity;

    PlaybackRefreshRunnable(final P5PlaybackActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        P5PlaybackActivity_.callSuperHideProgress(activity);
    }
}
