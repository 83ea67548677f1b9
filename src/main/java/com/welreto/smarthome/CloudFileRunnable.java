/*
 * Runnable that calls the activity's showError when run.
 */
package com.welreto.smarthome;

class CloudFileRunnable implements Runnable {
    final CloudFileActivity_ activity;

    CloudFileRunnable(CloudFileActivity_ cloudFileActivity_) {
        activity = cloudFileActivity_;
    }
    @Override
    public void run() {
        activity.showError();
    }
}
