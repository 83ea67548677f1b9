package com.welreto.smarthome.device;

class OpenLockTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final P4BtLockDeviceActivity_ activity;

    OpenLockTask(P4BtLockDeviceActivity_ paramP4BtLockDeviceActivity_, String paramString1, long paramLong, String paramString2) {
        super(paramString1, paramLong, paramString2);
        this.activity = paramP4BtLockDeviceActivity_;
    }

    /**
     * Any Throwable from openLock goes to the default uncaught exception handler instead of
     * propagating out of execute().
     */
    @Override
    public void execute() {
        try {
            P4BtLockDeviceActivity_.callSuperOpenLock(this.activity);
            return;
        }
        catch (Throwable localThrowable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
    }
}
