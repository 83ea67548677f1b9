/*
 * Background task that runs the base fetchDevices off the UI thread;
 * DoorbellsFragment.fetchDevices hands it to BackgroundExecutor.
 */
package com.welreto.smarthome.doorbells;

class LoadDevicesRunnable extends org.androidannotations.api.BackgroundExecutor.Task {

    final DoorbellsFragment fragment;

    LoadDevicesRunnable(DoorbellsFragment fragment, String id, long delay, String tag) {
        // The id, delay and tag go to the executor's Task; the fragment passes empty strings and a
        // delay of zero.
        super(id, delay, tag);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // Any Throwable from the fetch goes to the default uncaught exception handler.
        try {
            fragment.superFetchDevices();
        } catch (Throwable t) {
            final Thread.UncaughtExceptionHandler eh = Thread.getDefaultUncaughtExceptionHandler();
            eh.uncaughtException(Thread.currentThread(), t);
        }
    }
}
