/*
 * Response bean whose list holds further GetDeviceAttributeHistoryResponseVO objects, so the data
 * nests as objects of this same type.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;

import java.io.Serializable;
import java.util.List;

public class GetDeviceAttributeHistoryResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each element is itself of this class and can carry its own attributes list; null means not
	 * set.
	 */
	private List<GetDeviceAttributeHistoryResponseVO> attributes;

	public GetDeviceAttributeHistoryResponseVO() {
		
	}
	
	public GetDeviceAttributeHistoryResponseVO(List<GetDeviceAttributeHistoryResponseVO> attributes) {
		this();

		this.attributes = attributes;
	}

	public List<GetDeviceAttributeHistoryResponseVO> getAttributes() {
		return this.attributes;
	}
	
	public void setAttributes(List<GetDeviceAttributeHistoryResponseVO> attributes) {
		this.attributes = attributes;
	}
}
