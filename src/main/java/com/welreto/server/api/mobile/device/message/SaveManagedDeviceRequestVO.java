/*
 * Carries a device id, a name and a list of share strings beside BaseRequestVO's fields.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;
import java.util.List;

/**
 * shares is the whole list of user names the device is shared with.
 */
public class SaveManagedDeviceRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long deviceId;
	private String name;
	/**
	 * Stays null until setShares runs, and it is stored by reference, so later edits to the
	 * caller's list show up here.
	 */
	private List<String> shares;

	public SaveManagedDeviceRequestVO() {
		
	}

	public Long getDeviceId() {
		return this.deviceId;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Returns the list object held, not a copy, so adding to it through the getter changes what
	 * this request holds.
	 */
	public List<String> getShares() {
		return this.shares;
	}
	
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setShares(List<String> shares) {
		this.shares = shares;
	}
}
