/*
 * Runnable that, each time it runs, posts a PlaybackProgressUpdater built from itself to the
 * activity's UI thread.
 */
package com.welreto.smarthome;

class UiThreadRunnable implements Runnable {

    UiThreadRunnable(CloudFilePlayerActivity activity) {
        this.activity = activity;
    }

    final CloudFilePlayerActivity activity;

    @Override
    public void run() {
        activity.runOnUiThread(new PlaybackProgressUpdater(this));
    }

}
