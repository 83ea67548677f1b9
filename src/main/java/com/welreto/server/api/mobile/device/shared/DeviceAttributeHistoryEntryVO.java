package com.welreto.server.api.mobile.device.shared;

import java.io.Serializable;
import java.util.Date;

/**
 * Single historical sample of a device attribute.
 */
public class DeviceAttributeHistoryEntryVO implements Serializable {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The Date is stored by reference, so later changes to the caller's instance show here.
	 */
	private Date time;
	
	/**
	 * Kept as text whatever the attribute's type.
	 */
	private String value;
	
	/**
	 * Default Constructor.
	 */
	public DeviceAttributeHistoryEntryVO() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param time Time of measurement.
	 * @param value Measurement value.
	 */
	public DeviceAttributeHistoryEntryVO(Date time, String value) {
		this();
		this.time = time;
		this.value = value;
	}
	
	public Date getTime() {
		return time;
	}

	public String getValue() {
		return value;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public void setValue(String value) {
		this.value = value;
	}
		

}
