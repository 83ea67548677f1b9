/*
 * Background task that runs the create activity's saveLiveGrid, passing id, delay and serial
 * unchanged to BackgroundExecutor.Task.
 */
package com.welreto.smarthome.livegrid;

import org.androidannotations.api.BackgroundExecutor;

class CreateSaveTask extends BackgroundExecutor.Task {

    final LiveGridCreateActivity_ activity;

    CreateSaveTask(LiveGridCreateActivity_ createactivity, String id, long delay, String serial) {
        super(id, delay, serial);
        activity = createactivity;
    }

    @Override
    public void execute() {
        try {
            activity.saveLiveGrid();
        } catch(Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
