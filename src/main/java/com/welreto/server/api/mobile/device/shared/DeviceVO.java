/*
 * Holds one device's description as a serializable bean: its identifiers, name, model, firmware,
 * connection status, supported features, streams, ports, attributes, clone targets,
 * motion-detection setup and thumbnail URL. An object is filled either field by field through the
 * empty constructor and setters, or at once through the fourteen-argument constructor. Getters
 * return the stored references themselves, lists included, so changing a returned list changes
 * this object. No field is checked or given a default, so any of them may be null.
 */
package com.welreto.server.api.mobile.device.shared;

import java.io.Serializable;
import java.util.List;

/**
 * Value Object for representing devices.
 */
public class DeviceVO implements Serializable {

	/** serial version UID */
	private static final long serialVersionUID = 1L;

	/** Device configuration for motion detection feature */
	private MotionDetectionConfigurationVO motionConfig;

	/** Supported features by concrete device. */
	private List<DeviceFeature> deviceFeatures;

	/** Device serial number. */
	private String serialNumber;

	/** Available video streams. */
	private List<DeviceStreamVO> streams;
	
	/** Available clone ports and eligible slave devices. */
	private List<CloningTargetVO> deviceClonings;

	/** Available hardware ports. */
	private List<DevicePortInfoVO> ports;

	/** Device name. */
	private String name;

	/** Device model string. */
	private String model;
	
	/** Device level attributes. */
	private List<DeviceAttributeVO> attributes;

	/** Device ID. */
	private Long id;
	
	/** Device firmware version. */
	private String firmwareVersion;
	
	/** Unique identifier of the device. */
	private String uniqueId;
	
	/** Network connection status. */
	private NetworkConnectionStatus status;
	
	/**
	 * Stored as given; nothing in this class checks that the string is a well-formed URL.
	 */
	private String thumbnailUrl;

	/**
	 * Default constructor.
	 */
	public DeviceVO() {}

	/**
	 * Parameterized constructor.
	 */
	public DeviceVO(
			MotionDetectionConfigurationVO motionConfig,
			List<DeviceFeature> deviceFeatures,
			String serialNumber,
			List<DeviceStreamVO> streams,
			List<CloningTargetVO> deviceClonings,
			List<DevicePortInfoVO> ports,
			String name,
			String model,
			List<DeviceAttributeVO> attributes,
			Long id,
			String firmwareVersion,
			String uniqueId,
			NetworkConnectionStatus status,
			String thumbnailUrl) {
		// Calls Object's constructor rather than this(), which gives the same result because the
		// empty DeviceVO constructor does nothing.
		super();
		// Six of the parameters are Strings (serialNumber, name, model, firmwareVersion, uniqueId,
		// thumbnailUrl), so passing two of them in the wrong positions still compiles and silently
		// swaps the values.
		this.motionConfig = motionConfig;
		this.deviceFeatures = deviceFeatures;
		this.serialNumber = serialNumber;
		this.streams = streams;
		// The list reference is kept as is, so later changes the caller makes to that list also
		// show up here.
		this.deviceClonings = deviceClonings;
		this.ports = ports;
		this.name = name;
		this.model = model;
		this.attributes = attributes;
		this.id = id;
		this.firmwareVersion = firmwareVersion;
		this.uniqueId = uniqueId;
		this.status = status;
		this.thumbnailUrl = thumbnailUrl;
	}

	public List<DeviceAttributeVO> getAttributes() {
		return attributes;
	}

	/**
	 * Returns the same list object that was passed in, or null if none was set.
	 */
	public List<CloningTargetVO> getDeviceClonings() {
		return deviceClonings;
	}

	public List<DeviceFeature> getDeviceFeatures() {
		return deviceFeatures;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public Long getId() {
		return id;
	}

	public String getModel() {
		return model;
	}

	public MotionDetectionConfigurationVO getMotionConfig() {
		return motionConfig;
	}

	public String getName() {
		return name;
	}

	public List<DevicePortInfoVO> getPorts() {
		return ports;
	}

	public String getSerialNumber() {
		return serialNumber;
	}
	
	/**
	 * A null status means none was set, which is not the same as the UNKNOWN constant.
	 */
	public NetworkConnectionStatus getStatus() {
		return status;
	}
	
	public List<DeviceStreamVO> getStreams() {
		return streams;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setAttributes(List<DeviceAttributeVO> attributes) {
		this.attributes = attributes;
	}

	/**
	 * Replaces the whole list reference rather than merging new entries into the old list.
	 */
	public void setDeviceClonings(List<CloningTargetVO> deviceClonings) {
		this.deviceClonings = deviceClonings;
	}

	public void setDeviceFeatures(List<DeviceFeature> deviceFeatures) {
		this.deviceFeatures = deviceFeatures;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setMotionConfig(MotionDetectionConfigurationVO motionConfig) {
		this.motionConfig = motionConfig;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPorts(List<DevicePortInfoVO> ports) {
		this.ports = ports;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setStatus(NetworkConnectionStatus status) {
		this.status = status;
	}

	public void setStreams(List<DeviceStreamVO> streams) {
		this.streams = streams;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * Kept separately from id, so nothing here ensures the two refer to the same device.
	 */
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
	
	

}
