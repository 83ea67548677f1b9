package com.welreto.smarthome.device.p5;

/**
 * Background task that calls callSuperLoadSettings on the activity. Any Throwable goes to the default
 * uncaught handler instead of vanishing.
 */
class TamperAlarmLoadTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final P5SettingsTamperAlarmActivity_ activity;

    TamperAlarmLoadTask(final P5SettingsTamperAlarmActivity_ activity, final String id, final long delay, final String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            P5SettingsTamperAlarmActivity_.callSuperLoadSettings(activity);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
