package com.welreto.smarthome;

import android.view.View;

/**
 * Each click calls left_menu_scenes on the activity; the clicked view is ignored.
 */
class HomeRoutinesClickListener
    implements android.view.View.OnClickListener
{

    final HomeActivity_ activity;

    HomeRoutinesClickListener(HomeActivity_ homeactivity_)
    {
        activity = homeactivity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.left_menu_scenes();
    }
}
