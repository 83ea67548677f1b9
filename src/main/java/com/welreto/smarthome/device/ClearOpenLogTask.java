/*
 * Background task run by the AndroidAnnotations BackgroundExecutor that clears the lock open log
 * through the activity's static superclass bridge. Any throwable is passed to the default
 * uncaught-exception handler instead of vanishing on the executor thread.
 */
package com.welreto.smarthome.device;

class ClearOpenLogTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final P4BtLockDeviceLogActivity_ activity;

    ClearOpenLogTask(P4BtLockDeviceLogActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            P4BtLockDeviceLogActivity_.callSuperClearLockOpenLog(this.activity);
        }
        catch(Throwable exception) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }
}
