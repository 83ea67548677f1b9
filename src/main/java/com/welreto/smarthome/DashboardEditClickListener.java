/*
 * Passes a click on the view it is attached to on to onSaveComplete of the edit activity it was
 * built with.
 */
package com.welreto.smarthome;

import android.view.View;

class DashboardEditClickListener implements View.OnClickListener {

    final DashboardEditActivity_ activity;

    DashboardEditClickListener(DashboardEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSaveComplete();
    }
}
