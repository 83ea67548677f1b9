/*
 * Response bean with serial number, model, configurable flag, key and CheckedDeviceStatus fields,
 * added to what BaseResponseVO carries.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;
import com.welreto.server.api.mobile.device.shared.CheckedDeviceStatus;

import java.io.Serializable;

public class CheckDeviceForBindingResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String serialNumber;
	private String model;
	/**
	 * A boxed Boolean has three states: true, false, or null when unset. Unboxing a null throws
	 * NullPointerException.
	 */
	private Boolean configurable;
	private String key;
	private CheckedDeviceStatus status;

	/**
	 * The no-argument constructor leaves every field null; JSON mappers such as Jackson use this
	 * form before calling the setters.
	 */
	public CheckDeviceForBindingResponseVO() {
		
	}
	
	/**
	 * Assigns the five fields in argument order, with no checks.
	 */
	public CheckDeviceForBindingResponseVO(String serialNumber, String model, Boolean configurable, String key, CheckedDeviceStatus status) {
		this();

		this.serialNumber = serialNumber;
		this.model = model;
		this.configurable = configurable;
		this.key = key;
		this.status = status;
	}

	public Boolean getConfigurable() {
		return this.configurable;
	}

	public String getKey() {
		return this.key;
	}

	public String getModel() {
		return this.model;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}

	public CheckedDeviceStatus getStatus() {
		return this.status;
	}
	
	public void setConfigurable(Boolean configurable) {
		this.configurable = configurable;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	
	public void setModel(String model) {
		this.model = model;
	}
	
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	public void setStatus(CheckedDeviceStatus status) {
		this.status = status;
	}
}
