package com.welreto.smarthome;

import android.view.View;

/**
 * Forwards every click to onBackPressed on the activity given at construction.
 */
class HomeBackClickListener implements View.OnClickListener {

    final HomeActivity_ owner;

    HomeBackClickListener(HomeActivity_ owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onBackPressed();
    }

}
