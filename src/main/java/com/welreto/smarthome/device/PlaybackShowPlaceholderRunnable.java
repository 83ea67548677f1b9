/*
 * Wraps a call to PlaybackFragment_.callSuperShowPlaceholder on the held fragment as a Runnable to
 * run later.
 */
package com.welreto.smarthome.device;

class PlaybackShowPlaceholderRunnable implements Runnable {
    final PlaybackFragment_ owner;

    PlaybackShowPlaceholderRunnable(PlaybackFragment_ owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlaybackFragment_.callSuperShowPlaceholder(this.owner);
    }
}
