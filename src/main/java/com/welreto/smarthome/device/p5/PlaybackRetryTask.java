package com.welreto.smarthome.device.p5;

/**
 * Background task that calls callSuperLoadPlaybackInfo on the activity, routing any Throwable to the default
 * uncaught handler.
 */
class PlaybackRetryTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final P5PlaybackActivity_ activity;

    PlaybackRetryTask(final P5PlaybackActivity_ activity, final String id, final long delay, final String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            P5PlaybackActivity_.callSuperLoadPlaybackInfo(activity);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
