package com.welreto.smarthome.device.p5;

/**
 * Runnable that calls callSuperShowProgress on the given activity when run.
 */
class PlaybackUpdateRunnable implements Runnable {
    final P5PlaybackActivity_ activity;

    PlaybackUpdateRunnable(final P5PlaybackActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        P5PlaybackActivity_.callSuperShowProgress(activity);
    }
}
