/*
 * Carries a playback identifier, a device id and a speed factor beside BaseRequestVO's fields.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

/**
 * speed is the factor of real time (1, 2, 4 or 8) for the playback named by identifier.
 */
public class PlaybackSpeedControlRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private int identifier;
	private Long deviceId;
	/**
	 * setSpeed stores any int without limiting it to the listed factors, and a speed that is never
	 * set reads as 0, while an unset deviceId reads as null.
	 */
	private int speed;

	public PlaybackSpeedControlRequestVO() {
		
	}

	public Long getDeviceId() {
		return this.deviceId;
	}

	public int getIdentifier() {
		return this.identifier;
	}

	public int getSpeed() {
		return this.speed;
	}
	
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setIdentifier(int identifier) {
		this.identifier = identifier;
	}
	
	public void setSpeed(int speed) {
		this.speed = speed;
	}
}
