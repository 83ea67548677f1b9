/*
 * Edit request built from the room edit screen's current state: the room id, the typed name, the
 * selected icon's name and the edited room's device ids.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.room.message.EditRoomRequestVO;

import java.util.ArrayList;
import java.util.List;

class RoomEditRequest extends EditRoomRequestVO {

	final EditRoomActivity activity;

	RoomEditRequest(EditRoomActivity activity) {
		this.activity = activity;
		this.setId(activity.getRoom().getId());
		this.setName(activity.roomNameField.getText().toString());
		this.setImageCode(activity.imageAdapter.getSelectedIcon().getName());
		// The ids are copied into a new list, so the request does not hold the room's own
		// collection.
		List<Long> deviceIds = new ArrayList<>();
		for (Long deviceId : activity.editedRoom.getDeviceIds()) {
			deviceIds.add(deviceId);
		}
		this.setDeviceIds(deviceIds);
	}
}
