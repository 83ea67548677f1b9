/*
 * Background-executor task that passes its byte array to
 * P4BtLockDeviceActivity_.callSuperSendCommand for its activity; id, delay and serial go to the
 * base Task, and any Throwable is handed to the default uncaught-exception handler.
 */
package com.welreto.smarthome.device;

class WriteDataTask extends org.androidannotations.api.BackgroundExecutor.Task {

    final P4BtLockDeviceActivity_ activity;
    final byte[] data;

    WriteDataTask(P4BtLockDeviceActivity_ activity, String id, long delay, String serial, byte[] data) {
        super(id, delay, serial);
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void execute() {
        try {
            P4BtLockDeviceActivity_.callSuperSendCommand(activity, data);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
