/*
 * Background task that calls connectPlayback on a PlaybackFragment_. The id, delay and serial name
 * go to BackgroundExecutor.Task, and any throwable goes to the default uncaught exception handler
 * with the current thread.
 */
package com.welreto.smarthome.device;

class ReconnectTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final PlaybackFragment_ owner;

    ReconnectTask(PlaybackFragment_ owner, String taskIdentifier, long delayMS, String name) {
        super(taskIdentifier, delayMS, name);
        this.owner = owner;
    }

    @Override
    public void execute() {
        try {
            owner.connectPlayback();
        } catch (Throwable exc) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exc);
        }
    }
}
