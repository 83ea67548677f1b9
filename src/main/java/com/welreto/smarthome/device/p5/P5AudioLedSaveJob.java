package com.welreto.smarthome.device.p5;

class P5AudioLedSaveJob extends org.androidannotations.api.BackgroundExecutor.Task {
    final P5SettingsAudioAndLedActivity_ activity;

    P5AudioLedSaveJob(P5SettingsAudioAndLedActivity_ activity, String group, long taskId, String key) {
        super(group, taskId, key);
        this.activity = activity;
    }

    /**
     * Any Throwable from _saveSettings_, Errors included, is passed to the default uncaught
     * exception handler instead of escaping a().
     */
    @Override
    public void execute() {
        try {
            P5SettingsAudioAndLedActivity_._saveSettings_(activity);
        }
        catch (Throwable ex) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }
    }
}
