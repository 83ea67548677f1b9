/*
 * Background task that runs DashboardEditActivity_'s callSuperSaveDashboard for its activity on
 * BackgroundExecutor.
 */
package com.welreto.smarthome;

import org.androidannotations.api.BackgroundExecutor;

class DashboardEditTask extends BackgroundExecutor.Task
{

    final DashboardEditActivity_ activity;

    DashboardEditTask(DashboardEditActivity_ dashboardeditactivity_, String id, long delay, String serial)
    {
        super(id, delay, serial);
        activity = dashboardeditactivity_;
    }

    public void execute()
    {
        try
        {
            DashboardEditActivity_.callSuperSaveDashboard(activity);
        }
        catch(Throwable throwable)
        {
            // Any Throwable from the save goes to the default uncaught-exception handler, with the
            // current thread as its source.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
