/*
 * Background-executor task that calls BindCheckResultFragment.callSuperBindDevice with its stored
 * fragment and flag; any Throwable is passed to the default uncaught-exception handler for the
 * current thread instead of escaping execute.
 */
package com.welreto.smarthome.bind;

class BindDeviceTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final BindCheckResultFragment fragment;
    final boolean bindRequested;

    BindDeviceTask(BindCheckResultFragment fragment, String id, long delay, String serial, boolean bindRequested) {
        super(id, delay, serial);
        this.fragment = fragment;
        this.bindRequested = bindRequested;
    }

    @Override
    public void execute() {
        try {
            BindCheckResultFragment.callSuperBindDevice(fragment, bindRequested);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
