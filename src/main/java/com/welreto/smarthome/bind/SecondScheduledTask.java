package com.welreto.smarthome.bind;

class SecondScheduledTask
        extends g.a.a.b_2.a_2
{
    final FindDeviceFragment fragment;

    SecondScheduledTask(FindDeviceFragment parent, String name, long when, String reference)
    {
        super(name, when, reference);
        fragment = parent;
    }


    @Override
    public void a()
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
