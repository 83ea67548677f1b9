package com.welreto.smarthome;

class RoomRefreshTask extends org.androidannotations.api.BackgroundExecutor.Task {

    final RoomActivity_ activity;

    RoomRefreshTask(RoomActivity_ activity, String id, long delay, String tag) {
        super(id, delay, tag);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            // RoomActivity_.performRefresh queues this task, so the base method has to be reached
            // through the helper.
            RoomActivity_.callSuperPerformRefresh(activity);
        } catch (Throwable throwable) {
            // A default handler must be installed; the getter returns null when none is.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
