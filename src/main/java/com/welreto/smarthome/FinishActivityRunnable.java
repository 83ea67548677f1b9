/*
 * Closes the activity reached through the handler's owner when run, so the close can be scheduled
 * as a Runnable.
 */
package com.welreto.smarthome;

/**
 * Closes the activity.
 */
class FinishActivityRunnable implements Runnable {

    final UserDataSuccessHandler fragment;

    FinishActivityRunnable(UserDataSuccessHandler fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {

        // Finishes the activity.
        this.fragment.owner.activity.finish();
    }
}
