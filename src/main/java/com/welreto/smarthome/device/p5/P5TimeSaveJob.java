package com.welreto.smarthome.device.p5;

class P5TimeSaveJob extends org.androidannotations.api.BackgroundExecutor.Task {
    final P5SettingsTimeActivity_ activity;

    P5TimeSaveJob(P5SettingsTimeActivity_ activity, String group, long taskId, String key) {
        super(group, taskId, key);
        this.activity = activity;
    }

    /**
     * Any Throwable from callSuperSaveSettings, Errors included, is passed to the default uncaught
     * exception handler instead of escaping execute().
     */
    @Override
    public void execute() {
        try {
            P5SettingsTimeActivity_.callSuperSaveSettings(activity);
        }
        catch (Throwable ex) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }
    }
}
