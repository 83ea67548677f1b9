/*
 * Carries a device id and a name beside BaseRequestVO's fields. Both start null, are filled
 * through setters, and neither is checked.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class EditDeviceRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long deviceId;
	private String name;

	public EditDeviceRequestVO() {
		
	}

	public Long getDeviceId() {
		return this.deviceId;
	}

	public String getName() {
		return this.name;
	}
	
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
