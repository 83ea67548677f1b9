/*
 * Background task that runs the dashboard's base fetch. Any throwable is passed to the default
 * uncaught handler, so a failure surfaces instead of vanishing.
 */
package com.welreto.smarthome.dashboard;

class DataLoadTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final DashboardScreen screen;

    DataLoadTask(DashboardScreen screen, String id, long delay, String serial) {
        super(id, delay, serial);
        this.screen = screen;
    }

    @Override
    public void execute() {
        try {
            screen.superFetchData();
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
