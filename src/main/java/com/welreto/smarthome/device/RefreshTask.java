/*
 * Background task that calls refresh on a PlaybackFragment_. The id, delay and serial name go to
 * BackgroundExecutor.Task, and any throwable goes to the default uncaught exception handler with
 * the current thread.
 */
package com.welreto.smarthome.device;

class RefreshTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final PlaybackFragment_ owner;

    RefreshTask(PlaybackFragment_ owner, String taskIdentifier, long delayMS, String name) {
        super(taskIdentifier, delayMS, name);
        this.owner = owner;
    }

    @Override
    public void execute() {
        try {
            owner.refresh();
        } catch (Throwable exc) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exc);
        }
    }
}
