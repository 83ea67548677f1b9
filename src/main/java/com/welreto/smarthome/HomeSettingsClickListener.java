/*
 * Click listener that calls left_menu_profile on the home activity for every click it receives,
 * whatever the view.
 */
package com.welreto.smarthome;

import android.view.View;

class HomeSettingsClickListener implements View.OnClickListener {
    final HomeActivity_ activity;

    HomeSettingsClickListener(HomeActivity_ homeActivity_) {
        this.activity = homeActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.left_menu_profile();
    }
}
