/*
 * Immutable pair of a user device and its room. RoomAddDeviceItemView shows a null room as a blank
 * name.
 */
package com.welreto.smarthome.roomadddevice;

import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;

public class DeviceRoom{
    private final UserDeviceDTO device;
    private final RoomDTO room;

    public DeviceRoom(UserDeviceDTO device, RoomDTO room) {
        this.device = device;
        this.room = room;
    }

    public RoomDTO getRoom() {
        return room;
    }

    public UserDeviceDTO getDevice() {
        return device;
    }

}
