/*
 * Carries one serial number on top of BaseRequestVO's fields, as a mutable bean.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class CheckDeviceForBindingRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String serialNumber;

	public CheckDeviceForBindingRequestVO() {
		
	}
	
	/**
	 * Stores the value as given, and nothing here checks it for null or for its format.
	 */
	public CheckDeviceForBindingRequestVO(String serialNumber) {
		this();

		this.serialNumber = serialNumber;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}
	
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
}
