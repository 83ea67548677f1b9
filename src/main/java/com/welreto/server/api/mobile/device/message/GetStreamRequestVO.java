/*
 * Names a device and one of its streams beside BaseRequestVO's fields.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

/**
 * streamId 0 is the high-quality stream, 1 the other one.
 */
public class GetStreamRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long deviceId;
	/**
	 * An int, so a request whose streamId is never set holds 0, while an unset deviceId stays null
	 * because that field is a boxed Long.
	 */
	private int streamId;

	public GetStreamRequestVO() {
		
	}

	public Long getDeviceId() {
		return this.deviceId;
	}

	public int getStreamId() {
		return this.streamId;
	}
	
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setStreamId(int streamId) {
		this.streamId = streamId;
	}
}
