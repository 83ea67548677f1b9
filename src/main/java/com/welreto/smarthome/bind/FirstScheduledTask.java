package com.welreto.smarthome.bind;

class FirstScheduledTask
        extends org.androidannotations.api.BackgroundExecutor.Task
{
    final FindDeviceFragment fragment;

    FirstScheduledTask(FindDeviceFragment parent, String name, long when, String reference)
    {
        super(name, when, reference);
        fragment = parent;
    }


    @Override
    public void execute()
    {
        try
        {
            fragment.checkForDeviceAsync();
        }
        catch (Throwable t)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
