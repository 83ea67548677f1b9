/*
 * Click listener that starts saveGrid on the held activity when its view is tapped.
 */
package com.welreto.smarthome.livegrid;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final LiveGridEditActivity_ activity;

    SaveClickListener(LiveGridEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveGrid();
    }
}
