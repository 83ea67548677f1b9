/*
 * New-room request body built from the name input's text and the adapter's selected icon name. An
 * icon must be selected before construction.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.room.message.NewRoomRequestVO;

class NewRoomRequest extends NewRoomRequestVO {
    final NewRoomActivity activity;

    NewRoomRequest(NewRoomActivity newRoomActivity) {
        super();
        activity = newRoomActivity;
        setName(activity.nameInput.getText().toString());
        setImageCode(activity.roomAdapter.getSelectedIcon().getName());
    }
}
