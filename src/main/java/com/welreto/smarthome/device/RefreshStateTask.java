package com.welreto.smarthome.device;

class RefreshStateTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final P4BtLockDeviceActivity_ activity;

    RefreshStateTask(P4BtLockDeviceActivity_ paramP4BtLockDeviceActivity_, String paramString1, long paramLong, String paramString2) {
        super(paramString1, paramLong, paramString2);
        this.activity = paramP4BtLockDeviceActivity_;
    }

    /**
     * Any Throwable from refreshState goes to the default uncaught exception handler instead of
     * propagating out of execute().
     */
    @Override
    public void execute() {
        try {
            P4BtLockDeviceActivity_.callSuperRefreshState(this.activity);
            return;
        }
        catch (Throwable localThrowable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
    }
}
