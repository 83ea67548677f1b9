/*
 * Holds a nullable device id and a list of DeviceAttributeVO code/value pairs. The class only
 * stores what the setters are given; it checks nothing and applies no defaults.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;
import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;

import java.io.Serializable;
import java.util.List;

public class SetAttributeRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long deviceId;
	/**
	 * setAttributes keeps the caller's own list, so later changes to that list also change this
	 * request.
	 */
	private List<DeviceAttributeVO> attributes;

	public SetAttributeRequestVO() {
		
	}

	public List<DeviceAttributeVO> getAttributes() {
		return this.attributes;
	}

	public Long getDeviceId() {
		return this.deviceId;
	}
	
	public void setAttributes(List<DeviceAttributeVO> attributes) {
		this.attributes = attributes;
	}
	
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
}
