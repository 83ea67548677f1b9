package com.welreto.smarthome;

import com.welreto.server.api.mobile.room.message.NewRoomRequestVO;

class NewRoomRequest extends NewRoomRequestVO {
    final NewRoomActivity roomFragment;

    /**
     * A room icon must be selected before this request is built. The name is taken exactly as
     * typed.
     */
    NewRoomRequest(NewRoomActivity newRoomActivity) {
        super();
        roomFragment = newRoomActivity;
        setName(roomFragment.nameInput.getText().toString());
        setImageCode(roomFragment.roomAdapter.getSelectedIcon().getName());
    }
}
