/*
 * Background task that runs P4BtLockDeviceCodesActivity_.callSuperLoadCodes on its activity,
 * scheduled by BackgroundExecutor with a group, delay and name.
 */
package com.welreto.smarthome.device;

class CodesReloadTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final P4BtLockDeviceCodesActivity_ activity;

    CodesReloadTask(P4BtLockDeviceCodesActivity_ activity, String group, long delay, String name) {
        super(group, delay, name);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            P4BtLockDeviceCodesActivity_.callSuperLoadCodes(activity);
        } catch (Throwable e) {
            // Any throwable is passed to the default uncaught-exception handler with the current
            // thread, as if this thread had died from it.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
