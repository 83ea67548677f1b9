/*
 * Reply of getAvailableDevicesForDashboard, passed whole to onSuccess when the inherited errorCode
 * is null or empty. A reply without devices gives null, not an empty list.
 */
package com.welreto.server.api.mobile.dashboard.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;
import com.welreto.server.api.mobile.device.shared.DeviceVO;

import java.io.Serializable;
import java.util.List;

/**
 * devices are the user's devices that are not on the dashboard yet.
 */
public class GetAvailableDevicesForDashboardResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<DeviceVO> devices;

	public GetAvailableDevicesForDashboardResponseVO() {
		
	}

	public List<DeviceVO> getDevices() {
		return this.devices;
	}
	
	public void setDevices(List<DeviceVO> devices) {
		this.devices = devices;
	}
}
