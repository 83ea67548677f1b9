package com.welreto.smarthome;

/**
 * Task wrapper around the superclass editRoom(). Throwables are handed to the default uncaught handler rather
 * than dropped.
 */
class EditRoomBackgroundTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final EditRoomActivity_ activity;

    EditRoomBackgroundTask(EditRoomActivity_ activity, String str, long j, String str2) {
        super(str, j, str2);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            EditRoomActivity_.callSuperEditRoom(activity);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
