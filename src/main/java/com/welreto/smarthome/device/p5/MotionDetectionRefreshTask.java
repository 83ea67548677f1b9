package com.welreto.smarthome.device.p5;

/**
 * Background task that calls callSuperSaveSettings on the activity. Any Throwable goes to the default
 * uncaught handler instead of vanishing.
 */
class MotionDetectionRefreshTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final P5SettingsMotionDetectonActivity_ activity;

    MotionDetectionRefreshTask(final P5SettingsMotionDetectonActivity_ activity, final String id, final long delay, final String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            P5SettingsMotionDetectonActivity_.callSuperSaveSettings(activity);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
