/*
 * Background-executor task that calls P4BtLockDeviceActivity_.callSuperSyncTime for its activity,
 * passing id, delay and serial to the base Task; any Throwable goes to the default
 * uncaught-exception handler.
 */
package com.welreto.smarthome.device;

class SyncTimeTask extends org.androidannotations.api.BackgroundExecutor.Task {

    final P4BtLockDeviceActivity_ activity;

    SyncTimeTask(P4BtLockDeviceActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            P4BtLockDeviceActivity_.callSuperSyncTime(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
