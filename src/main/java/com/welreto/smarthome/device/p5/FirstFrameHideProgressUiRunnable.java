/*
 * This is the UI-thread half of the first-frame hand-off. It keeps the posting runnable only to
 * reach that runnable's activity.
 */
package com.welreto.smarthome.device.p5;

class FirstFrameHideProgressUiRunnable implements Runnable {

    final FirstFrameHideProgressRunnable postRunnable;

    FirstFrameHideProgressUiRunnable(FirstFrameHideProgressRunnable postRunnable) {
        this.postRunnable = postRunnable;
    }

    public void run() {
        // Runs on the UI thread, posted by FirstFrameHideProgressRunnable.
        postRunnable.activity.hideProgress();
    }
}
