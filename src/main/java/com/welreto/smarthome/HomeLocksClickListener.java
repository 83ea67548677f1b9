/*
 * Click handler that forwards every click, whatever view fired it, to the home activity's
 * left_menu_locks.
 */
package com.welreto.smarthome;

import android.view.View;

class HomeLocksClickListener implements View.OnClickListener {
    final HomeActivity_ homeActivity;

    HomeLocksClickListener(HomeActivity_ homeActivity_) {
        homeActivity = homeActivity_;
    }
    @Override
    public void onClick(View v) {
        homeActivity.left_menu_locks();
    }
}
