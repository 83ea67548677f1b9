package com.welreto.smarthome;

import android.view.View;

class HomeDeviceManagerClickListener implements View.OnClickListener {

    final HomeActivity_ homeActivity;

    HomeDeviceManagerClickListener(HomeActivity_ homeActivity_) {
        homeActivity = homeActivity_;
    }

    /**
     * Every click on the bound view opens the device manager.
     */
    @Override
    public void onClick(View v) {
        homeActivity.left_menu_devicemanager();
    }
}
