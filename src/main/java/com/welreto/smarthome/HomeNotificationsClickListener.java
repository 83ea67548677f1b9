package com.welreto.smarthome;

import android.view.View;

class HomeNotificationsClickListener implements View.OnClickListener {

    final HomeActivity_ homeActivity;

    HomeNotificationsClickListener(HomeActivity_ homeActivity_) {
        homeActivity = homeActivity_;
    }

    /**
     * Every click on the bound view opens the notifications.
     */
    @Override
    public void onClick(View v) {
        homeActivity.left_menu_notifications();
    }
}
