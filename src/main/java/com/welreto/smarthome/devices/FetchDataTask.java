/*
 * Background task running the base fetchData for DevicesFragment; any Throwable is handed to the
 * default uncaught exception handler instead of being lost in the executor.
 */
package com.welreto.smarthome.devices;

class FetchDataTask extends org.androidannotations.api.BackgroundExecutor.Task {

    final DevicesFragment fragment;

    FetchDataTask(DevicesFragment fragment, String id, long delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            DevicesFragment.callSuperFetchData(fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
