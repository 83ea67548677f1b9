/*
 * Runs unbindDevice of the held activity as a background executor task. Any Throwable is passed to
 * the default uncaught exception handler, so a failure is reported like an uncaught crash instead
 * of being lost.
 */
package com.welreto.smarthome;

class DeviceManagerDetailsTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final DeviceManagerDetailsActivity_ activity;

    DeviceManagerDetailsTask(DeviceManagerDetailsActivity_ DeviceManagerDetailsActivity_, String text, long i, String str) {
        super(text, i, str);
        this.activity = DeviceManagerDetailsActivity_;
    }

    @Override
    public void execute() {
        try {
            this.activity.unbindDevice();
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
