package com.welreto.server.api.mobile.device.shared;

import java.io.Serializable;

/**
 * One attribute of a device, e.g. code "SWITCH_0" with value "ON". Both are strings.
 */
public class DeviceAttributeVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String value;

	public DeviceAttributeVO() {
		
	}
	
	public DeviceAttributeVO(String code, String value) {
		this();

		this.code = code;
		this.value = value;
	}

	public String getCode() {
		return this.code;
	}

	public String getValue() {
		return this.value;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
}
