/*
 * Wraps a call to PlaybackFragment_.callSuperShowNoDataView on the held fragment as a Runnable to
 * run later.
 */
package com.welreto.smarthome.device;

class PlaybackShowNoDataViewRunnable implements Runnable {
    final PlaybackFragment_ owner;

    PlaybackShowNoDataViewRunnable(PlaybackFragment_ owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlaybackFragment_.callSuperShowNoDataView(this.owner);
    }
}
