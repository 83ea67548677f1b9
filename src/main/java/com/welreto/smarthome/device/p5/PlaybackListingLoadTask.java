package com.welreto.smarthome.device.p5;

/**
 * Background task that calls callSuperLoadMonthRecords on the activity. Any Throwable goes to the default
 * uncaught handler instead of vanishing.
 */
class PlaybackListingLoadTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final P5PlaybackListingActivity_ activity;

    PlaybackListingLoadTask(final P5PlaybackListingActivity_ activity, final String id, final long delay, final String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            P5PlaybackListingActivity_.callSuperLoadMonthRecords(activity);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
