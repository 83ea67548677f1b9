package com.welreto.smarthome.device.p5;

class P5TimeLoadJob extends org.androidannotations.api.BackgroundExecutor.Task {
    final P5SettingsTimeActivity_ activity;

    P5TimeLoadJob(P5SettingsTimeActivity_ activity, String group, long taskId, String key) {
        super(group, taskId, key);
        this.activity = activity;
    }

    /**
     * Any Throwable from _loadDevInfo_, Errors included, is passed to the default uncaught
     * exception handler instead of escaping a().
     */
    @Override
    public void execute() {
        try {
            P5SettingsTimeActivity_._loadDevInfo_(activity);
        }
        catch (Throwable ex) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }
    }
}
