/*
 * Wraps a call to PlaybackFragment_.callSuperRefreshAdapter on the held fragment as a Runnable to
 * run later.
 */
package com.welreto.smarthome.device;

class PlaybackRefreshAdapterRunnable implements Runnable {
    final PlaybackFragment_ owner;

    PlaybackRefreshAdapterRunnable(PlaybackFragment_ owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlaybackFragment_.callSuperRefreshAdapter(this.owner);
    }
}
