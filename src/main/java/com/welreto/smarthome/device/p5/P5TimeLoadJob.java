package com.welreto.smarthome.device.p5;

class P5TimeLoadJob extends org.androidannotations.api.BackgroundExecutor.Task {
    final P5SettingsTimeActivity_ activity;

    P5TimeLoadJob(P5SettingsTimeActivity_ activity, String group, long taskId, String key) {
        super(group, taskId, key);
        this.activity = activity;
    }

    /**
     * Any Throwable from callSuperLoadDevInfo, Errors included, is passed to the default uncaught
     * exception handler instead of escaping execute().
     */
    @Override
    public void execute() {
        try {
            P5SettingsTimeActivity_.callSuperLoadDevInfo(activity);
        }
        catch (Throwable ex) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }
    }
}
