/*
 * Click listener that calls logout on the home activity it was built with, whatever view was
 * clicked.
 */
package com.welreto.smarthome;

import android.view.View;

class HomeLogoutClickListener implements View.OnClickListener {
    final HomeActivity_ activity;

    HomeLogoutClickListener(HomeActivity_ homeActivity_) {
        this.activity = homeActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.logout();
    }
}
