/*
 * Wraps a call to PlaybackFragment_.callSuperHideNoDataView on the held fragment as a Runnable to
 * run later.
 */
package com.welreto.smarthome.device;

class PlaybackHideNoDataViewRunnable implements Runnable {
    final PlaybackFragment_ owner;

    PlaybackHideNoDataViewRunnable(PlaybackFragment_ owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlaybackFragment_.callSuperHideNoDataView(this.owner);
    }
}
