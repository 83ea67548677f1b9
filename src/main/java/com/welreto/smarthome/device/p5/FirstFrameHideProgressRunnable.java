/*
 * When run, posts a FirstFrameHideProgressUiRunnable, with itself passed along, to the playback
 * activity's UI thread.
 */
package com.welreto.smarthome.device.p5;

class FirstFrameHideProgressRunnable implements Runnable {

    final P5PlaybackVideoActivity activity;

    FirstFrameHideProgressRunnable(P5PlaybackVideoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.runOnUiThread(new FirstFrameHideProgressUiRunnable(this));
    }
}
