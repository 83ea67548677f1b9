package com.welreto.smarthome.livegrid;

/**
 * Runs loadGrid as a task.
 */
class LoadTask extends g.a.a.b_2.a_2 {

    final LiveGridEditActivity_ activity;

    LoadTask(LiveGridEditActivity_ activity, String id, long delay, String description) {
        super(id, delay, description);
        this.activity = activity;
    }

    @Override
    public void a() {
        try {
            activity.loadGrid();
        } catch (Throwable t){
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
