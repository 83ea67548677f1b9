/*
 * Click handler for saving a room edit. It runs validateAndSave(), which checks the name before
 * sending, and ignores the clicked view.
 */
package com.welreto.smarthome;

import android.view.View;

class EditRoomSaveClickListener implements View.OnClickListener {
    final EditRoomActivity_ activity;

    EditRoomSaveClickListener(EditRoomActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.validateAndSave();
    }
}
