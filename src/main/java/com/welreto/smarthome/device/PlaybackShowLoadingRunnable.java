/*
 * Wraps a call to PlaybackFragment_.callSuperShowLoading on the held fragment as a Runnable to run
 * later.
 */
package com.welreto.smarthome.device;

class PlaybackShowLoadingRunnable implements Runnable {
    final PlaybackFragment_ owner;

    PlaybackShowLoadingRunnable(PlaybackFragment_ owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlaybackFragment_.callSuperShowLoading(this.owner);
    }
}
