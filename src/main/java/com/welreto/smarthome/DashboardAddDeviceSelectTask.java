package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.shared.DeviceVO;

/**
 * Carries the chosen DeviceVO, fixed when the task is built, to callSuperAddDeviceToDashboard. Any Throwable goes to
 * the default uncaught handler with the current thread.
 */
class DashboardAddDeviceSelectTask extends org.androidannotations.api.BackgroundExecutor.Task
{

    final DashboardAddDeviceActivity_ activity;
    final DeviceVO device;

    DashboardAddDeviceSelectTask(DashboardAddDeviceActivity_ activity, String id, long delay, String serial, DeviceVO devicevo)
    {
        super(id, delay, serial);
        this.activity = activity;
        device = devicevo;
    }

    @Override
    public void execute()
    {
        try {
            DashboardAddDeviceActivity_.callSuperAddDeviceToDashboard(activity, device);
        }
        catch (Throwable throwable)
        {
            java.lang.Thread.UncaughtExceptionHandler uncaughtexceptionhandler = java.lang.Thread.getDefaultUncaughtExceptionHandler();
            java.lang.Thread thread = java.lang.Thread.currentThread();
            uncaughtexceptionhandler.uncaughtException(thread, throwable);
        }
    }
}
