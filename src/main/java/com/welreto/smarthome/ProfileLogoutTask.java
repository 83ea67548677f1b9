package com.welreto.smarthome;

/**
 * Runs access$700 on the activity. Anything thrown, errors included, is handed to the default
 * uncaught handler instead of escaping the task.
 */
class ProfileLogoutTask
    extends g.a.a.b_2.a_2
{

    final ProfileActivity_ activity;

    ProfileLogoutTask(ProfileActivity_ activity, String id, long delay, String serial)
    {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void a()
    {
        try
        {
            ProfileActivity_.access$700(activity);
        }
        catch (java.lang.Throwable throwable)
        {
            java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), throwable);
        }
    }
}
