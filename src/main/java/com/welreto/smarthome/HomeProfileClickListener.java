package com.welreto.smarthome;

import android.view.View;

class HomeProfileClickListener implements View.OnClickListener {

    final HomeActivity_ homeActivity;

    HomeProfileClickListener(HomeActivity_ homeActivity_) {
        homeActivity = homeActivity_;
    }

    /**
     * Every click on the bound view opens the profile.
     */
    @Override
    public void onClick(View v) {
        homeActivity.left_menu_profile();
    }
}
