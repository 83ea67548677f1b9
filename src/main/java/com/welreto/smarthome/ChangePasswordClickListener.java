/*
 * Routes a click on the view it is attached to into attemptPasswordChange on the activity it was
 * given.
 */
package com.welreto.smarthome;

class ChangePasswordClickListener implements android.view.View.OnClickListener {
    final ProfileActivity_ activity;

    ChangePasswordClickListener(final ProfileActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
        activity.attemptPasswordChange();
    }
}
