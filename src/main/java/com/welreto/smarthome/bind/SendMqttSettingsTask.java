/*
 * Background task that runs the fragment's doSendMqttSettings off the UI thread; any Throwable is
 * handed to the default uncaught-exception handler instead of escaping execute.
 */
package com.welreto.smarthome.bind;

class SendMqttSettingsTask
        extends org.androidannotations.api.BackgroundExecutor.Task
{
    final FindDeviceFragment fragment;

    SendMqttSettingsTask(FindDeviceFragment parent, String name, long when, String reference)
    {
        // Task id, delay and serial key for the executor.
        super(name, when, reference);
        fragment = parent;
    }


    @Override
    public void execute()
    {
        try
        {
            fragment.doSendMqttSettings();
        }
        catch (Throwable t)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
