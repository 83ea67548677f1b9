package com.welreto.smarthome;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Both overrides only call super, so this behaves like its superclass. homeActivity is stored but
 * never read here.
 */
class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
    final HomeActivity homeActivity;

    DrawerToggle(HomeActivity homeActivity, Activity activity, DrawerLayout drawerLayout, int openDescriptionRes, int closeDescriptionRes) {
        super(activity, drawerLayout, openDescriptionRes, closeDescriptionRes);
        this.homeActivity = homeActivity;
    }
    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
    }
}
