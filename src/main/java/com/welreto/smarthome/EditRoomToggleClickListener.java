/*
 * Click handler that switches the edit-room screen between its device list and icon grid through
 * toggleView().
 */
package com.welreto.smarthome;

import android.view.View;

class EditRoomToggleClickListener implements View.OnClickListener {
    final EditRoomActivity_ activity;

    EditRoomToggleClickListener(EditRoomActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleView();
    }
}
