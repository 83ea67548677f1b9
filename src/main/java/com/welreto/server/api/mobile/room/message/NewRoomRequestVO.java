/*
 * Request used by RoomRestServiceWrapper.newRoom. It carries only a name and an image code for the
 * room to create.
 */
package com.welreto.server.api.mobile.room.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class NewRoomRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * There is no id field, since the room does not exist yet when this request is built.
	 */
	private String imageCode;

	public NewRoomRequestVO() {
		
	}

	public String getImageCode() {
		return this.imageCode;
	}

	public String getName() {
		return this.name;
	}
	
	public void setImageCode(String imageCode) {
		this.imageCode = imageCode;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
