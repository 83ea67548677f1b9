/*
 * Background-executor task that calls BindCheckResultFragment.callSuperCheckDevice with its stored
 * fragment and serial number; any Throwable goes to the current thread's default
 * uncaught-exception handler.
 */
package com.welreto.smarthome.bind;

class CheckDeviceTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final BindCheckResultFragment fragment;
    final String serialNumber;

    CheckDeviceTask(BindCheckResultFragment fragment, String id, long delay, String serial, String serialNumber) {
        super(id, delay, serial);
        this.fragment = fragment;
        this.serialNumber = serialNumber;
    }

    @Override
    public void execute() {
        try {
            BindCheckResultFragment.callSuperCheckDevice(fragment, serialNumber);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
