package com.welreto.smarthome;

/**
 * Runs access$700 on the activity. Anything thrown, errors included, is handed to the default
 * uncaught handler instead of escaping the task.
 */
class ProfileLogoutTask
    extends org.androidannotations.api.BackgroundExecutor.Task
{

    final ProfileActivity_ activity;

    ProfileLogoutTask(ProfileActivity_ activity, String id, long delay, String serial)
    {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute()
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
