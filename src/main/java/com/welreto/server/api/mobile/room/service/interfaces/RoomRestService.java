package com.welreto.server.api.mobile.room.service.interfaces;

import com.welreto.server.api.mobile.room.message.DeleteRoomRequestVO;
import com.welreto.server.api.mobile.room.message.DeleteRoomResponseVO;
import com.welreto.server.api.mobile.room.message.EditDeviceInRoomRequestVO;
import com.welreto.server.api.mobile.room.message.EditDeviceInRoomResponseVO;
import com.welreto.server.api.mobile.room.message.EditRoomRequestVO;
import com.welreto.server.api.mobile.room.message.EditRoomResponseVO;
import com.welreto.server.api.mobile.room.message.NewRoomRequestVO;
import com.welreto.server.api.mobile.room.message.NewRoomResponseVO;

/**
 * One blocking call per server operation. RoomRestServiceWrapper calls these only after a
 * connectivity check, and it interprets the returned error code.
 */
public interface RoomRestService {
    public DeleteRoomResponseVO deleteRoom(DeleteRoomRequestVO request);

    public EditDeviceInRoomResponseVO editDeviceInRoom(EditDeviceInRoomRequestVO request);

    public EditRoomResponseVO editRoom(EditRoomRequestVO request);

    public NewRoomResponseVO newRoom(NewRoomRequestVO request);
}
