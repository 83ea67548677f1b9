package com.welreto.server.api.mobile.dashboard.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;
import java.util.List;

/**
 * deviceIds is the whole new dashboard, in order; a device left out is removed from it.
 */
public class SaveDashboardOrderRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Long> deviceIds;

	public SaveDashboardOrderRequestVO() {
		
	}

	public List<Long> getDeviceIds() {
		return this.deviceIds;
	}
	
	public void setDeviceIds(List<Long> deviceIds) {
		this.deviceIds = deviceIds;
	}
}
