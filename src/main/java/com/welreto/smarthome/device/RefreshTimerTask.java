package com.welreto.smarthome.device;

import java.util.TimerTask;

/**
 * Timer task of the new-code screen: each run recomputes the quick-code options on the UI thread.
 */
class RefreshTimerTask extends TimerTask {

    final LockNewCodeActivity activity;

    RefreshTimerTask(LockNewCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateTimeOptions();
            }
        });
    }
}
