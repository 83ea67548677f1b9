/*
 * Background task that runs the fragment's doSendStationSettings off the UI thread, reporting any
 * Throwable to the default uncaught-exception handler rather than letting it leave execute.
 */
package com.welreto.smarthome.bind;

class SendStationSettingsTask
        extends org.androidannotations.api.BackgroundExecutor.Task
{
    final FindDeviceFragment fragment;

    SendStationSettingsTask(FindDeviceFragment parent, String name, long when, String reference)
    {
        // Task id, delay in milliseconds and serial key.
        super(name, when, reference);
        fragment = parent;
    }


    @Override
    public void execute()
    {
        try
        {
            fragment.doSendStationSettings();
        }
        catch (Throwable t)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
