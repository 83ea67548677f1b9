package com.welreto.smarthome;

import android.view.View;

class HomeDashboardClickListener implements View.OnClickListener {

    final HomeActivity_ homeActivity;

    HomeDashboardClickListener(HomeActivity_ homeActivity_) {
        homeActivity = homeActivity_;
    }

    /**
     * Every click on the bound view opens the dashboard.
     */
    @Override
    public void onClick(View v) {
        homeActivity.left_menu_dashboard();
    }
}
