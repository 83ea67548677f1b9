/*
 * Opens the delete confirmation dialog for its row when the row's delete icon is tapped.
 */
package com.welreto.smarthome.room;

import android.view.View;

class DeleteIconClickListener implements View.OnClickListener {

    final RoomListItem view;

    DeleteIconClickListener(RoomListItem view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.showDeleteConfirmation();
    }

}
