/*
 * Background task that calls seekPlayback on a PlaybackFragment_ with the date given at
 * construction. The id, delay and serial name go to BackgroundExecutor.Task, and any throwable
 * goes to the default uncaught exception handler.
 */
package com.welreto.smarthome.device;

import java.util.Date;

class SeekTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final PlaybackFragment_ owner;
    final Date date;

    SeekTask(PlaybackFragment_ owner, String taskIdentifier, long delayMS, String name, Date date) {
        super(taskIdentifier, delayMS, name);
        this.owner = owner;
        this.date = date;
    }

    @Override
    public void execute() {
        try {
            owner.seekPlayback(date);
        } catch (Throwable exc) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exc);
        }
    }
}
