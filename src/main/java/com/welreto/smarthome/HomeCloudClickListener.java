package com.welreto.smarthome;

import android.view.View;

class HomeCloudClickListener implements View.OnClickListener {

    final HomeActivity_ homeActivity;

    HomeCloudClickListener(HomeActivity_ homeActivity_) {
        homeActivity = homeActivity_;
    }

    /**
     * Every click on the bound view opens the cloud files.
     */
    @Override
    public void onClick(View v) {
        homeActivity.showStatusScreen();
    }
}
