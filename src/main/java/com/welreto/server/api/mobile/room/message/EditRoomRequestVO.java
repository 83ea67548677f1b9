/*
 * Request used by RoomRestServiceWrapper.editRoom. It carries the room id, a new name, an image
 * code and the room's full ordered device id list.
 */
package com.welreto.server.api.mobile.room.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;
import java.util.List;

/**
 * deviceIds is the room's whole device list, in order.
 */
public class EditRoomRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private String imageCode;
	/**
	 * setDeviceIds keeps the caller's own list, not a copy. Edits the caller makes to that list
	 * after setting it therefore change this request.
	 */
	private List<Long> deviceIds;

	public EditRoomRequestVO() {
		
	}

	public List<Long> getDeviceIds() {
		return this.deviceIds;
	}

	public Long getId() {
		return this.id;
	}

	public String getImageCode() {
		return this.imageCode;
	}

	public String getName() {
		return this.name;
	}
	
	public void setDeviceIds(List<Long> deviceIds) {
		this.deviceIds = deviceIds;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public void setImageCode(String imageCode) {
		this.imageCode = imageCode;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
