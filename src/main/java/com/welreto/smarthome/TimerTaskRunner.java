/*
 * Timer task that runs the activity's progressUpdater directly on the timer's thread each time it
 * fires.
 */
package com.welreto.smarthome;

import java.util.TimerTask;

class TimerTaskRunner extends TimerTask {
    final CloudFilePlayerActivity activity;

    TimerTaskRunner(CloudFilePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressUpdater.run();
    }
}
