/*
 * Routes a click on the view it is attached to into onButtonClick on the HomeActivity_ it was
 * given.
 */
package com.welreto.smarthome;

class HomeClickListener implements android.view.View.OnClickListener {
    final HomeActivity_ activity;

    HomeClickListener(final HomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
        activity.onButtonClick();
    }
}
