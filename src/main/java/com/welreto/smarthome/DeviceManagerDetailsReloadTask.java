/*
 * A background-executor task that calls reloadData on the given activity when it runs, scheduled
 * under the id, delay and tag passed to the constructor.
 */
package com.welreto.smarthome;

class DeviceManagerDetailsReloadTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final DeviceManagerDetailsActivity_ activity;

    DeviceManagerDetailsReloadTask(DeviceManagerDetailsActivity_ activity, String taskId, long delay, String tag) {
        super(taskId, delay, tag);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.reloadData();
        } catch (Throwable e) {
            // Any Throwable, Errors included, is handed to the current thread's default
            // uncaught-exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
