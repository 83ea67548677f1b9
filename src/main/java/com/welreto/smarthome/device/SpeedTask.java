package com.welreto.smarthome.device;

/**
 * Runs owner.changeSpeed with the identifier, delay and name passed on to the base task.
 */
class SpeedTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final PlaybackFragment_ owner;

    SpeedTask(PlaybackFragment_ owner, String taskIdentifier, long delayMS, String name) {
        super(taskIdentifier, delayMS, name);
        this.owner = owner;
    }

    @Override
    public void execute() {
        try {
            owner.changeSpeed();
        } catch (Throwable exc) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exc);
        }
    }
}
