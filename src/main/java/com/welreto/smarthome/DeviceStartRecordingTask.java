package com.welreto.smarthome;

/**
 * Task wrapper around the base recordClicked(). Throwables go to the default uncaught handler.
 */
class DeviceStartRecordingTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final DeviceActivity_ activity;

    DeviceStartRecordingTask(DeviceActivity_ activity, String str, long j, String str2) {
        super(str, j, str2);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            DeviceActivity_.callSuperStartRecording(activity);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
