package com.welreto.smarthome.device;

/**
 * Carries the attribute code and value into the inherited setAttribute; any throwable goes to the
 * default uncaught-exception handler.
 */
class P2LightTempTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final P2LightTempDeviceActivity_ activity;
    final String code;
    final String value;

    P2LightTempTask(P2LightTempDeviceActivity_ activity, String id, long delay, String serial, String code, String value) {
        super(id, delay, serial);
        this.activity = activity;
        this.code = code;
        this.value = value;
    }

    @Override
    public void execute() {
        try {
            P2LightTempDeviceActivity_.callSuperSetAttribute(this.activity, this.code, this.value);
        }
        catch(Throwable exception) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }
}
