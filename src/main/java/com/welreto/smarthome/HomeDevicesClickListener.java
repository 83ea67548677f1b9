package com.welreto.smarthome;

import android.view.View;

class HomeDevicesClickListener implements View.OnClickListener {

    final HomeActivity_ homeActivity;

    HomeDevicesClickListener(HomeActivity_ homeActivity_) {
        homeActivity = homeActivity_;
    }

    /**
     * Every click on the bound view opens the camera list.
     */
    @Override
    public void onClick(View v) {
        homeActivity.showDevices();
    }
}
