/*
 * Background task that calls saveChanges on the device details activity, forwarding id, delay and
 * serial to Task.
 */
package com.welreto.smarthome;

class DeviceDetailsSaveTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final DeviceDetailsActivity_ activity;

    DeviceDetailsSaveTask(DeviceDetailsActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        // A Throwable from saveChanges is passed to the default uncaught-exception handler rather
        // than propagated.
        try {
            this.activity.saveChanges();
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
