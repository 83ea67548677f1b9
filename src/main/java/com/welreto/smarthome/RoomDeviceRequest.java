/*
 * Builds the request that puts a device into a room, copying the device's id and name and the
 * room's id. The room must not be null, since its id is read here.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.room.message.EditDeviceInRoomRequestVO;
import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;

/**
 * Change room ID.
 */
class RoomDeviceRequest extends EditDeviceInRoomRequestVO {

    final RoomAddDeviceActivityBase activity;

    final UserDeviceDTO device;
    final RoomDTO room;

    RoomDeviceRequest(RoomAddDeviceActivityBase activity, UserDeviceDTO device, RoomDTO room) {

        this.activity = activity;
        this.device = device;
        this.room =  room;

        setDeviceId(device.getDevice().getId());
        setName(device.getDevice().getName());
        setRoomId(room.getId());
    }
}
