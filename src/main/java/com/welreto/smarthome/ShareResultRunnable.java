/*
 * Delivers a stored username-exists flag to onUsernameChecked of the held activity when run, so
 * the check result can be passed on as a Runnable.
 */
package com.welreto.smarthome;

class ShareResultRunnable implements Runnable {
    final DeviceManagerDetailsActivity_ activity;
    final boolean granted;

    /**
     * exists is the username-exists result that onUsernameChecked expects.
     */
    ShareResultRunnable(DeviceManagerDetailsActivity_ DeviceManagerDetailsActivity_, boolean exists) {
        this.activity = DeviceManagerDetailsActivity_;
        this.granted = exists;
    }

    @Override
    public void run() {
        this.activity.onUsernameChecked(this.granted);
    }
}
