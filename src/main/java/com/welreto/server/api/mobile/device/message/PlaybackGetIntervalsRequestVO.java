/*
 * Carries a device id on top of BaseRequestVO's fields.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class PlaybackGetIntervalsRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A boxed Long that stays null until set, and no check rejects a null passed to setDeviceId.
	 */
	private Long deviceId;

	public PlaybackGetIntervalsRequestVO() {
		
	}

	public Long getDeviceId() {
		return this.deviceId;
	}
	
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
}
