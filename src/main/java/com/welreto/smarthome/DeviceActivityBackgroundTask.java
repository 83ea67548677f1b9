package com.welreto.smarthome;

/**
 * Task wrapper around the base loadStream(). Throwables go to the default uncaught handler rather than
 * being lost.
 */
class DeviceActivityBackgroundTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final DeviceActivity_ activity;

    DeviceActivityBackgroundTask(DeviceActivity_ activity, String str, long j, String str2) {
        super(str, j, str2);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            DeviceActivity_.callSuperLoadDevice(activity);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
