/*
 * Serializable view of a device as seen by one user. It holds the DeviceVO, an optional parent
 * device id, whether the device may be removed or shared, and a list of shares as strings.
 */
package com.welreto.server.api.mobile.user.shared;

import com.welreto.server.api.mobile.device.shared.DeviceVO;

import java.io.Serializable;
import java.util.List;

public class UserDeviceDTO implements Serializable{

	private static final long serialVersionUID = 1L;

	private DeviceVO device;
	private Long parentDeviceId;
	private Boolean removable;
	private Boolean sharable;
	/**
	 * The class gives no meaning to the entries, and the list is kept as the reference passed in.
	 */
	private List<String> shares;
	
	public UserDeviceDTO(){		
	}
	
	/**
	 * Takes shares, removable, parentDeviceId, sharable, device in that order. Because removable
	 * and sharable are both Boolean, swapping them still compiles.
	 */
	public UserDeviceDTO(List<String> shares, Boolean removable, Long parentDeviceId, Boolean sharable, DeviceVO device){
		this();
		
		this.shares = shares;
		this.removable = removable;
		this.parentDeviceId = parentDeviceId;
		this.sharable = sharable;
		this.device = device;
	}
	
	public DeviceVO getDevice() {
		return device;
	}
	public Long getParentDeviceId() {
		return parentDeviceId;
	}
	public Boolean getRemovable() {
		return removable;
	}
	public Boolean getSharable() {
		return sharable;
	}
	public List<String> getShares() {
		return shares;
	}
	public void setDevice(DeviceVO device) {
		this.device = device;
	}
	public void setParentDeviceId(Long parentDeviceId) {
		this.parentDeviceId = parentDeviceId;
	}
	public void setRemovable(Boolean removable) {
		this.removable = removable;
	}
	public void setSharable(Boolean sharable) {
		this.sharable = sharable;
	}
	public void setShares(List<String> shares) {
		this.shares = shares;
	}
	
}
