package com.welreto.smarthome;

/**
 * Task wrapper around the inherited sendRegistration(). Throwables are passed to the default uncaught handler
 * instead of being dropped.
 */
class NewAccountBackgroundTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final NewAccountActivity_ activity;

    NewAccountBackgroundTask(NewAccountActivity_ activity, String str, long j, String str2) {
        super(str, j, str2);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            NewAccountActivity_.callSuperSendRegistration(activity);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
