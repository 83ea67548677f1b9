/*
 * Request for addDashboardElement: deviceId is its only field beyond the inherited token, locale
 * and client version, and it stays null until set.
 */
package com.welreto.server.api.mobile.dashboard.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class AddDashboardElementRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long deviceId;

	public AddDashboardElementRequestVO() {
		
	}

	public Long getDeviceId() {
		return this.deviceId;
	}
	
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
}
