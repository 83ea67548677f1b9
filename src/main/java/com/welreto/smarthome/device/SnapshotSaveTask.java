/*
 * Background task whose execute passes the stored activity and bitmap to callSuperSaveSnapshot;
 * the id, delay and serial go unchanged to the base task.
 */
package com.welreto.smarthome.device;

import android.graphics.Bitmap;

class SnapshotSaveTask extends org.androidannotations.api.BackgroundExecutor.Task {

    final P5CameraDeviceActivity_ activity;
    final Bitmap picture;

    SnapshotSaveTask(P5CameraDeviceActivity_ activity, String id, long delay, String serial, Bitmap picture) {
        super(id, delay, serial);
        this.activity = activity;
        this.picture = picture;
    }

    @Override
    public void execute() {
        try {
            P5CameraDeviceActivity_.callSuperSaveSnapshot(activity, picture);
        } catch (Throwable e) {
            // Any Throwable, errors included, goes to the default uncaught handler rather than out
            // of execute.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
