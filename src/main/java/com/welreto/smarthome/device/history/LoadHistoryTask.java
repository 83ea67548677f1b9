/*
 * Background task that the activity's loadHistory schedules with no delay. execute runs the base
 * request through superLoadHistory and passes any throwable to the default uncaught exception
 * handler.
 */
package com.welreto.smarthome.device.history;

/**
 * Loads history for device.
 */
class LoadHistoryTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final DeviceAttributesHistoryActivity_ activity;

    LoadHistoryTask(DeviceAttributesHistoryActivity_ deviceAttributesHistoryActivity_, String id, long delay, String tag) {
        super(id, delay, tag);
        this.activity = deviceAttributesHistoryActivity_;
    }

    @Override
    public void execute() {
        try {
            activity.superLoadHistory();
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler h = java.lang.Thread.getDefaultUncaughtExceptionHandler();
            h.uncaughtException(java.lang.Thread.currentThread(), e);
        }
    }
}
