/*
 * Background-executor task that calls
 * MotionDetectionConfigurationActivity_.callSuperSendMotionConfig() for the given activity. Any
 * Throwable it raises is handed to the thread's default uncaught-exception handler, so it is not
 * swallowed.
 */
package com.welreto.smarthome;

class MotionDetectionConfigTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final MotionDetectionConfigurationActivity_ activity;

    MotionDetectionConfigTask(MotionDetectionConfigurationActivity_ activity, String str, long j, String str2) {
        super(str, j, str2);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            MotionDetectionConfigurationActivity_.callSuperSendMotionConfig(activity);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
