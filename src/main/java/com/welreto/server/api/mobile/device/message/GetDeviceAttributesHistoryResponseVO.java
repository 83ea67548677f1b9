/*
 * Response bean carrying a list of DeviceAttributeWithHistoryVO on top of BaseResponseVO.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;
import com.welreto.server.api.mobile.device.shared.DeviceAttributeWithHistoryVO;

import java.io.Serializable;
import java.util.List;

public class GetDeviceAttributesHistoryResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<DeviceAttributeWithHistoryVO> attributes;

	public GetDeviceAttributesHistoryResponseVO() {
		
	}
	
	/**
	 * Stores the list by reference. Passing null leaves the field null, the same state the empty
	 * constructor produces.
	 */
	public GetDeviceAttributesHistoryResponseVO(List<DeviceAttributeWithHistoryVO> attributes) {
		this();

		this.attributes = attributes;
	}

	public List<DeviceAttributeWithHistoryVO> getAttributes() {
		return this.attributes;
	}
	
	public void setAttributes(List<DeviceAttributeWithHistoryVO> attributes) {
		this.attributes = attributes;
	}
}
