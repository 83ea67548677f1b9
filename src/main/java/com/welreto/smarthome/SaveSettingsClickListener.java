package com.welreto.smarthome;

import android.view.View;

/**
 * Each click calls saveSettings on the activity; the clicked view is ignored.
 */
class SaveSettingsClickListener
    implements android.view.View.OnClickListener
{

    final ProfileActivity_ activity;

    SaveSettingsClickListener(ProfileActivity_ profileactivity_)
    {
        activity = profileactivity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.saveSettings();
    }
}
