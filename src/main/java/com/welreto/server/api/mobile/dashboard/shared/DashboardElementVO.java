/*
 * Serializable bean pairing a device with an id and a position; every field is a reference type
 * and may be null.
 */
package com.welreto.server.api.mobile.dashboard.shared;

import com.welreto.server.api.mobile.device.shared.DeviceVO;

import java.io.Serializable;

public class DashboardElementVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer position;
	private Long id;
	private DeviceVO device;

	public DashboardElementVO() {
		
	}
	
	/**
	 * Calls the empty constructor first, then sets all three fields as given, nulls included.
	 */
	public DashboardElementVO(Integer position, Long id, DeviceVO device) {
		this();

		this.position = position;
		this.id = id;
		this.device = device;
	}

	public DeviceVO getDevice() {
		return this.device;
	}

	public Long getId() {
		return this.id;
	}

	public Integer getPosition() {
		return this.position;
	}
	
	public void setDevice(DeviceVO device) {
		this.device = device;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public void setPosition(Integer position) {
		this.position = position;
	}
}
