/*
 * Wraps a call to PlaybackFragment_.callSuperScrollToTime with the given date on the held fragment
 * as a Runnable to run later.
 */
package com.welreto.smarthome.device;

import java.util.Date;

class TimeUpdateRunnable implements Runnable {
    final PlaybackFragment_ owner;
    final Date date;

    TimeUpdateRunnable(PlaybackFragment_ owner, Date date) {
        this.owner = owner;
        this.date = date;
    }

    @Override
    public void run() {
        PlaybackFragment_.callSuperScrollToTime(this.owner, this.date);
    }
}
