/*
 * Runs through runOnUiThread after a successful password change: it shows an info toast, then
 * finishes the profile activity.
 */
package com.welreto.smarthome;

class PasswordChangeSuccessRunnable implements Runnable {
    final PasswordChangeCallback owner;

    PasswordChangeSuccessRunnable(PasswordChangeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.notifier.showInfoResource(R.string.profile_change_password_success);
        this.owner.activity.finish();
    }
}
