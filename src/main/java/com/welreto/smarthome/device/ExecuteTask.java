/*
 * Background task that calls callSuperSendNewCode for the held activity; its name, duration and
 * payload are passed unchanged to the base Task.
 */
package com.welreto.smarthome.device;

class ExecuteTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final P4BtLockDeviceNewCodeActivity_ activity;

    ExecuteTask(P4BtLockDeviceNewCodeActivity_ activity, String taskName, long processingDuration, String payload) {
        super(taskName, processingDuration, payload);

        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            P4BtLockDeviceNewCodeActivity_.callSuperSendNewCode(this.activity);
        } catch (Throwable e) {
            // Any Throwable, errors included, goes to the default uncaught-exception handler as
            // though thrown on this thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
