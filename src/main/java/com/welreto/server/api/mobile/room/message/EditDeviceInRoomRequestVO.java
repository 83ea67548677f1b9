/*
 * Request used by RoomRestServiceWrapper.editDeviceInRoom. It carries a device id, a display name
 * and a target room id.
 */
package com.welreto.server.api.mobile.room.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

/**
 * Moves the device into roomId (out of any other room) under the given name.
 */
public class EditDeviceInRoomRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long deviceId;
	private String name;
	/**
	 * All three fields are nullable, and this class checks none of them. Any rule such as
	 * requiring a roomId is left to the receiver.
	 */
	private Long roomId;

	public EditDeviceInRoomRequestVO() {
		
	}

	public Long getDeviceId() {
		return this.deviceId;
	}

	public String getName() {
		return this.name;
	}

	public Long getRoomId() {
		return this.roomId;
	}
	
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setRoomId(Long roomId) {
		this.roomId = roomId;
	}
}
