/*
 * Shows one room in the room editing list and runs its deletion. The delete icon opens a
 * confirmation dialog, and confirming sends a delete request that carries the room's id. A
 * successful reply shows a message and asks RoomsEditActivity to reload its rooms. bind must run
 * before any of this, because it supplies both the room and the activity.
 */
package com.welreto.smarthome.room;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.room.message.DeleteRoomRequestVO;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.RoomsEditActivity;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.roomicons.RoomIconAdapter;

public class RoomListItemView extends RelativeLayout {
    ImageView icon;

    TextView name;

    ToastHelper messages;

    RoomsEditActivity roomsEditActivity;

    RoomRestServiceWrapper roomService;

    /**
     * Set only by bind, and deleteRoom reads its id, so bind must come before any delete.
     */
    private RoomDTO room;

    public RoomListItemView(Context context) {
        super(context);
    }

    /**
     * The dialog is built on roomsEditActivity, so bind must have set roomsEditActivity before this
     * runs.
     */
    public void showDeleteConfirmation() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(roomsEditActivity);
        builder.setTitle(R.string.rooms_edit_delete_confirm_title);
        builder.setMessage(R.string.rooms_edit_delete_confirm_message);
        builder.setPositiveButton(R.string.rooms_edit_delete_confirm_positive, new DeleteConfirmListener(this));
        // With a null listener, the negative button just closes the dialog.
        builder.setNegativeButton(R.string.rooms_edit_delete_confirm_negative, null);
        builder.show();
    }

    public void deleteRoom() {
        DeleteRoomRequestVO request = new DeleteRoomRequestVO();
        request.setId(room.getId());
        roomService.deleteRoom(request, new DeleteRoomCallback(this));
    }

    public void onDeleted() {
        messages.showInfoMessage(getResources().getString(R.string.rooms_edit_delete_success));
        roomsEditActivity.refreshRooms();
    }

    public void bind(RoomDTO room, RoomsEditActivity roomsEditActivity) {
        this.room = room;
        this.roomsEditActivity = roomsEditActivity;
        name.setText(room.getName());
        // The room's image code is looked up by name in RoomIconAdapter to get the drawable
        // resource that the icon shows.
        final int icon = RoomIconAdapter.findByName(room.getImageCode()).getResourceId();
        this.icon.setImageResource(icon);
    }
}
