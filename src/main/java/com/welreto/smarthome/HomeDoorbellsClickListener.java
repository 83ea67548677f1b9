package com.welreto.smarthome;

import android.view.View;

class HomeDoorbellsClickListener implements View.OnClickListener {

    final HomeActivity_ homeActivity;

    HomeDoorbellsClickListener(HomeActivity_ homeActivity_) {
        homeActivity = homeActivity_;
    }

    /**
     * Every click on the bound view opens the doorbells.
     */
    @Override
    public void onClick(View v) {
        homeActivity.left_menu_doorbells();
    }
}
