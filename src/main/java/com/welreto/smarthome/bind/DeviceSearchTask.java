/*
 * Background-executor task whose execute calls FindDeviceFragment.callSuperWaitForDevice, reaching
 * the DeviceSetupFragment version of waitForDevice; a Throwable goes to the default
 * uncaught-exception handler.
 */
package com.welreto.smarthome.bind;

class DeviceSearchTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final FindDeviceFragment fragment;

    DeviceSearchTask(FindDeviceFragment fragment, String id, long delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            FindDeviceFragment.callSuperWaitForDevice(fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
