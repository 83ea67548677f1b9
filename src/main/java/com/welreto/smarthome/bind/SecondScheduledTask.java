package com.welreto.smarthome.bind;

class SecondScheduledTask
        extends org.androidannotations.api.BackgroundExecutor.Task
{
    final FindDeviceFragment fragment;

    SecondScheduledTask(FindDeviceFragment parent, String name, long when, String reference)
    {
        super(name, when, reference);
        fragment = parent;
    }


    @Override
    public void execute()
    {
        try
        {
            fragment.scanForDeviceAsync();
        }
        catch (Throwable t)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
