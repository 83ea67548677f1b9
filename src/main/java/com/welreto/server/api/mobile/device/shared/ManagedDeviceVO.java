package com.welreto.server.api.mobile.device.shared;

import java.io.Serializable;
import java.util.List;

/**
 * Value Object capturing core reference to managed
 * device in one user account.
 *
 */
public class ManagedDeviceVO implements Serializable {

	/**
	 * Default Serial Version UID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * User accounts with which the device is shared.
	 */
	private List<String> shares;

	/**
	 * Is device removable from user account? 
	 */
	private Boolean removable;
	
	/**
	 * Device ID of logical parent further up in the hierarchy tree.
	 * 
	 * This member may be <code>null</code>, if there exists no such parent.
	 */
	private Long parentDeviceId;
	
	/**
	 * Is device sharable by user account? 
	 */
	private Boolean sharable;
	
	/**
	 * The encapsulated device.
	 */
	private DeviceVO device;
	
	/** Unique identifier of the device. */
	private String uniqueId;

	/**
	 * Default constructor.
	 */
	public ManagedDeviceVO() {
		super();
	}

	/**
	 * Constructor with parameters;
	 * @param shares User accounts with which the device is shared.
	 * @param removable Has the user rights to remove device from his/her user account.
	 * @param parentDeviceId Device ID of logical device parent.
	 * @param sharable Has the user rights to share device with other user accounts.
	 * @param device Encapsulated device.
	 * @param uniqueId {@link DeviceVO#getUniqueId()}
	 */
	public ManagedDeviceVO(List<String> shares, Boolean removable,
			Long parentDeviceId, Boolean sharable, DeviceVO device, String uniqueId) {
		this();
		// The shares list is stored by reference, not copied.
		this.shares = shares;
		this.removable = removable;
		this.parentDeviceId = parentDeviceId;
		this.sharable = sharable;
		this.device = device;
		// uniqueId is held apart from device.getUniqueId(); nothing here checks they match, and
		// setDevice and setUniqueId each change one without the other.
		this.uniqueId = uniqueId;
	}

	/**
	 * @return the device
	 */
	public DeviceVO getDevice() {
		return device;
	}

	public Long getParentDeviceId() {
		return parentDeviceId;
	}

	/**
	 * Null when never set; unboxing it to boolean throws NullPointerException.
	 */
	public Boolean getRemovable() {
		return removable;
	}

	/**
	 * Like getRemovable, this may return null.
	 */
	public Boolean getSharable() {
		return sharable;
	}

	/**
	 * Returns the held list itself, so changes alter this object; it may be null.
	 */
	public List<String> getShares() {
		return shares;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	/**
	 * @param device the device to set
	 */
	public void setDevice(DeviceVO device) {
		// Replacing the device leaves uniqueId unchanged, so it may now refer to a different
		// device.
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

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
	
	
		
}
