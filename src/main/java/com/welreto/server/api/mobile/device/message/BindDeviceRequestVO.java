/*
 * Holds a serial number and a name on top of BaseRequestVO's fields, as a mutable bean with an
 * empty constructor, a two-value constructor, getters and setters.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class BindDeviceRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String serialNumber;
	private String name;

	public BindDeviceRequestVO() {
		
	}
	
	/**
	 * Runs the empty constructor first, then stores both values without checks, so null or empty
	 * strings pass through.
	 */
	public BindDeviceRequestVO(String serialNumber, String name) {
		this();

		this.serialNumber = serialNumber;
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
}
