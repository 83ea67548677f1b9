/*
 * Click handler that forwards a click to the create activity's onSaveClicked, which shows progress
 * and then starts the save.
 */
package com.welreto.smarthome.livegrid;

import android.view.View;

class CreateClickListener implements android.view.View.OnClickListener {

    final LiveGridCreateActivity_ activity;

    CreateClickListener(LiveGridCreateActivity_ createactivity) {
        activity = createactivity;
    }

    @Override
    public void onClick(View view) {
        activity.onSaveClicked();
    }
}
