package com.welreto.smarthome;

import android.view.View;

class HomeLiveGridClickListener implements View.OnClickListener {

    final HomeActivity_ homeActivity;

    HomeLiveGridClickListener(HomeActivity_ homeActivity_) {
        homeActivity = homeActivity_;
    }

    /**
     * Every click on the bound view opens the live grid.
     */
    @Override
    public void onClick(View v) {
        homeActivity.left_menu_livegrid();
    }
}
