package com.welreto.smarthome;

/**
 * Carries index unchanged to callSuperLoadDevices. Any Throwable, errors included, goes to the default
 * uncaught exception handler with the current thread.
 */
class DeviceManagerTask
    extends org.androidannotations.api.BackgroundExecutor.Task
{

    final DeviceManagerActivity_ activity;
    final int index;

    DeviceManagerTask(DeviceManagerActivity_ activity, String id, long delay, String serial, int index)
    {
        super(id, delay, serial);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void execute()
    {
        try {
            DeviceManagerActivity_.callSuperLoadDevices(activity, index);
        }
        catch (Throwable throwable)
        {
            java.lang.Thread.UncaughtExceptionHandler uncaughtexceptionhandler = java.lang.Thread.getDefaultUncaughtExceptionHandler();
            java.lang.Thread thread = java.lang.Thread.currentThread();
            uncaughtexceptionhandler.uncaughtException(thread, throwable);
        }
    }
}
