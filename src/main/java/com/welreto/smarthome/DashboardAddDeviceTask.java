package com.welreto.smarthome;

/**
 * Runs the superclass step through callSuperLoadDevices. Any Throwable is handed to the default uncaught
 * handler with the current thread, so it surfaces like an uncaught crash.
 */
class DashboardAddDeviceTask extends org.androidannotations.api.BackgroundExecutor.Task
{

    final DashboardAddDeviceActivity_ activity;

    DashboardAddDeviceTask(DashboardAddDeviceActivity_ activity, String id, long delay, String serial)
    {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute()
    {
        try {
            DashboardAddDeviceActivity_.callSuperLoadDevices(activity);
        }
        catch (Throwable throwable)
        {
            java.lang.Thread.UncaughtExceptionHandler uncaughtexceptionhandler = java.lang.Thread.getDefaultUncaughtExceptionHandler();
            java.lang.Thread thread = java.lang.Thread.currentThread();
            uncaughtexceptionhandler.uncaughtException(thread, throwable);
        }
    }
}
