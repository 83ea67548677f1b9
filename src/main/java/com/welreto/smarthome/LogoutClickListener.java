package com.welreto.smarthome;

import android.view.View;

/**
 * Each click calls logout on the activity; the clicked view is ignored.
 */
class LogoutClickListener
    implements android.view.View.OnClickListener
{

    final ProfileActivity_ activity;

    LogoutClickListener(ProfileActivity_ profileactivity_)
    {
        activity = profileactivity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.logout();
    }
}
