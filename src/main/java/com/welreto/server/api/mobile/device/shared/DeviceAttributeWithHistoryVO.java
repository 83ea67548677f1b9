package com.welreto.server.api.mobile.device.shared;

import java.io.Serializable;
import java.util.List;

/**
 * VO holding a list of values for same attributes.
 * Values are the samples along time of such attribute.
 *
 */
public class DeviceAttributeWithHistoryVO implements Serializable {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * List of historical samples.
	 */
	private List<DeviceAttributeHistoryEntryVO> entries;
	
	/**
	 * Attribute's code
	 */
	private String code;
	
	/**
	 * Default constructor.
	 */
	public DeviceAttributeWithHistoryVO() {
		super();
	}

	public DeviceAttributeWithHistoryVO(List<DeviceAttributeHistoryEntryVO> entries, String code) {
		this();
		// The list is stored as passed, not copied; null is accepted and entries keep the caller's
		// order.
		this.entries = entries;
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Returns the held list itself, so changes made by the caller alter this object.
	 */
	public List<DeviceAttributeHistoryEntryVO> getEntries() {
		return entries;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEntries(List<DeviceAttributeHistoryEntryVO> entries) {
		this.entries = entries;
	}
	
	

}
