package com.welreto.smarthome.device;

/**
 * Carries the attribute code and value into the inherited setAttribute; any throwable goes to the
 * default uncaught-exception handler.
 */
class P2LightTempTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final P2LightTempDeviceActivity_ activity;
    final String userName;
    final String secret;

    P2LightTempTask(P2LightTempDeviceActivity_ activity, String id, long delay, String serial, String userName, String secret) {
        super(id, delay, serial);
        this.activity = activity;
        this.userName = userName;
        this.secret = secret;
    }

    @Override
    public void execute() {
        try {
            P2LightTempDeviceActivity_.callSuperPostEvent(this.activity, this.userName, this.secret);
        }
        catch(Throwable exception) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }
}
