/*
 * When BackgroundExecutor runs this task, it passes the activity to the static callSuperSaveFlip.
 * The id, delay and serial string go to the base Task unchanged.
 */
package com.welreto.smarthome.device.p5;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task bound to the mirror and flip activity.
 */
class SaveFlipTask extends BackgroundExecutor.Task {

    final P5SettingsMirrorAndFlipActivity_ activity;

    SaveFlipTask(P5SettingsMirrorAndFlipActivity_ activity, String s, long l, String s1) {
        super(s, l, s1);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            P5SettingsMirrorAndFlipActivity_.callSuperSaveFlip(activity);
        } catch (Throwable throwable) {
            // Reported on the current worker thread, so failures are not lost silently.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
