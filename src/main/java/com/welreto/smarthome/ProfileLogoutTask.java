package com.welreto.smarthome;

/**
 * Runs callSuperLogout on the activity. Anything thrown, errors included, is handed to the default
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
            ProfileActivity_.callSuperLogout(activity);
        }
        catch (java.lang.Throwable throwable)
        {
            java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), throwable);
        }
    }
}
