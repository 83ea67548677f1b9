/*
 * Runs a day-listing load as a background executor task. The id, delay and serial go unchanged to
 * the Task base class, and the date given at construction is the day that gets loaded.
 */
package com.welreto.smarthome.device.p5;

import java.util.Date;

/**
 * Background task that carries a date to callSuperLoadDayRecords. Any Throwable goes to the default uncaught
 * handler.
 */
class PlaybackListingRefreshTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final P5PlaybackListingActivity_ activity;
    /**
     * This is a reference, not a copy, so changing that Date object before the task runs changes
     * the day that is loaded.
     */
    final Date date;

    PlaybackListingRefreshTask(final P5PlaybackListingActivity_ activity, final String id, final long delay, final String serial, final Date date) {
        super(id, delay, serial);
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void execute() {
        try {
            P5PlaybackListingActivity_.callSuperLoadDayRecords(activity, date);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
