/*
 * Background task that runs BindDoneFragment's inherited bindDevice off the main thread.
 */
package com.welreto.smarthome.bind;

import org.androidannotations.api.BackgroundExecutor;

class BindDoneBindDeviceTask extends BackgroundExecutor.Task {

    final BindDoneFragment owner;

    BindDoneBindDeviceTask(BindDoneFragment owner, String id, long delay, String serial) {
        super(id, delay, serial);
        this.owner = owner;
    }

    @Override
    public void execute() {
        try {
            BindDoneFragment.callSuperBindDevice(owner);
        } catch (Throwable th) {
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
        }
    }
}
