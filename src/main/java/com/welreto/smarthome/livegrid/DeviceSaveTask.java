/*
 * Carries one device id into a background run of the chooser's save. The save goes through the
 * static runSaveDevice helper of the activity subclass.
 */
package com.welreto.smarthome.livegrid;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the base saveDevice through BackgroundExecutor, passing on id, delay and serial unchanged.
 */
class DeviceSaveTask extends BackgroundExecutor.Task {

    final LiveGridChooseCameraActivity_ activity;
    /**
     * Boxed id exactly as given, passed to runSaveDevice unchanged.
     */
    final Long deviceId;

    DeviceSaveTask(LiveGridChooseCameraActivity_ livegridchooseactivity, String id, long delay, String serial, Long deviceId) {
        super(id, delay, serial);
        activity = livegridchooseactivity;
        this.deviceId = deviceId;
    }

    @Override
    public void execute() {
        try {
            LiveGridChooseCameraActivity_.runSaveDevice(activity, this.deviceId);
        } catch(Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
