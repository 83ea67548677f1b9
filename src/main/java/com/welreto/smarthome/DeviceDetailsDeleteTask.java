/*
 * Background task that calls deleteDevice on the device details activity, passing its id, delay
 * and serial on to the executor's Task.
 */
package com.welreto.smarthome;

class DeviceDetailsDeleteTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final DeviceDetailsActivity_ activity;

    DeviceDetailsDeleteTask(DeviceDetailsActivity_ deviceDetailsActivity_, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = deviceDetailsActivity_;
    }

    @Override
    public void execute() {
        // Any Throwable, errors included, goes to the default uncaught-exception handler instead
        // of escaping execute.
        try {
            this.activity.deleteDevice();
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
