/*
 * Background job that runs the device activity's base setAttribute on a BackgroundExecutor thread.
 * Any Throwable it raises is passed, with the current thread, to the default uncaught exception
 * handler, the same path an uncaught crash takes.
 */
package com.welreto.smarthome.device.p6;

class SetAttributeTask extends org.androidannotations.api.BackgroundExecutor.Task {

    final String key;
    final String value;
    final P6SwitchDeviceActivity_ activity;

    SetAttributeTask(P6SwitchDeviceActivity_ activity, String action, long jobTag, String name, String key,  String value) {
        super(action, jobTag, name);
        this.activity = activity;
        this.key=key;
        this.value=value;
    }

    @Override
    public void execute() {
        try {
            activity.callSuperSetAttribute(key, value);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
