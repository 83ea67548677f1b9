/*
 * Carries the int identifier of a playback, a device id and a Date beside BaseRequestVO's fields.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;
import java.util.Date;

public class PlaybackSeekRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private int identifier;
	private Long deviceId;
	/**
	 * The Date reference is stored and returned as is, so a later change to the caller's Date
	 * changes this request's time too.
	 */
	private Date time;

	public PlaybackSeekRequestVO() {
		
	}

	public Long getDeviceId() {
		return this.deviceId;
	}

	public int getIdentifier() {
		return this.identifier;
	}

	public Date getTime() {
		return this.time;
	}
	
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setIdentifier(int identifier) {
		this.identifier = identifier;
	}
	
	public void setTime(Date time) {
		this.time = time;
	}
}
