/*
 * Handles the positive button of a room's delete confirmation dialog: it shows the editing
 * screen's progress indicator, then starts deleting that row's room.
 */
package com.welreto.smarthome.room;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final RoomListItemView view;

    DeleteConfirmListener(RoomListItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.view.roomsEditActivity.progressController.show();
        this.view.deleteRoom();
    }

}
