/*
 * Serializable holder for one dashboard element: its own id, the id of the device it shows, and
 * its position, with no logic beyond storing and returning them.
 */
package com.welreto.server.api.mobile.user.shared;

import java.io.Serializable;

public class DashboardElementDTO implements Serializable{

	private static final long serialVersionUID = 1L;

	private Long deviceId;
	private Long id;
	private Integer position;
	
	public DashboardElementDTO(){
	}
	
	/**
	 * Takes position, id, deviceId in that order, which differs from the field order, so two Long
	 * arguments can be swapped without a compile error.
	 */
	public DashboardElementDTO(Integer position, Long id, Long deviceId){
		this();
		this.position = position;
		this.id = id;
		this.deviceId = deviceId;
	}
	
	public Long getDeviceId() {
		return deviceId;
	}
	public Long getId() {
		return id;
	}
	public Integer getPosition() {
		return position;
	}
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setPosition(Integer position) {
		this.position = position;
	}
}
