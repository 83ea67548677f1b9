/*
 * Background task run by the AndroidAnnotations BackgroundExecutor that reloads the lock open log
 * through the activity's static superclass bridge. Any throwable, including errors, is passed to
 * the default uncaught-exception handler instead of vanishing on the executor thread.
 */
package com.welreto.smarthome.device;

class BtLockLogRefreshTask extends org.androidannotations.api.BackgroundExecutor.Task {

    final P4BtLockDeviceLogActivity_ activity;

    BtLockLogRefreshTask(P4BtLockDeviceLogActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            P4BtLockDeviceLogActivity_.callSuperLoadLockOpenLog(this.activity);
        }
        catch(Throwable exception) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }
}
