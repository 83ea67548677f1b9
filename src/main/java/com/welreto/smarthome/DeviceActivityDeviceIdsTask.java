package com.welreto.smarthome;

import java.util.Set;

/**
 * Task wrapper that passes the captured direction set to the base sendPtz(). Throwables go to the default
 * uncaught handler.
 */
class DeviceActivityDeviceIdsTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final DeviceActivity_ activity;
    final Set deviceIds;

    DeviceActivityDeviceIdsTask(DeviceActivity_ activity, String str, long j, String str2, Set set) {
        super(str, j, str2);
        this.activity = activity;
        this.deviceIds = set;
    }

    @Override
    public void execute() {
        try {
            DeviceActivity_.callSuperUpdateFeatures(activity, deviceIds);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
