package com.welreto.smarthome.livegrid;

/**
 * Runs saveGrid as a task.
 */
class SaveTask extends g.a.a.b_2.a_2 {

    final LiveGridEditActivity_ activity;

    SaveTask(LiveGridEditActivity_ activity, String id, long delay, String description) {
        super(id, delay, description);
        this.activity = activity;
    }

    @Override
    public void a() {
        try {
            activity.saveGrid();
        } catch (Throwable t){
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

}
