/*
 * Background task that calls loadGrid on the held activity. Any Throwable is passed to the
 * thread's default uncaught exception handler instead of leaving execute.
 */
package com.welreto.smarthome.livegrid;

class LoadTask extends org.androidannotations.api.BackgroundExecutor.Task {

    final LiveGridEditActivity_ activity;

    LoadTask(LiveGridEditActivity_ activity, String id, long delay, String description) {
        super(id, delay, description);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.loadGrid();
        } catch (Throwable t){
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
