package com.welreto.server.api.mobile.device.shared;

import java.io.Serializable;

/**
 * Pairs one clone port on a master device with the port on this slave device that receives the
 * clone. Every field may be null until set.
 */
public class CloningTargetVO implements Serializable {

	/**
	 * Kept at 1; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * ID of device where the corresponding clone port is located.
	 */
	private Long masterDeviceId;
	
	/**
	 * Friendly name of device where the corresponding clone port is located.
	 */
	private String masterDeviceName;
	
	/**
	 * Port number of clone port on master device.
	 */
	private Integer masterDevicePort;
	
	/**
	 * Friendly name of corresponding clone port on master device. May be <code>null</code>.
	 */
	private String masterDevicePortName;
	
	/**
	 * Port number on slave device.
	 */
	private Integer slaveDevicePort;
	

			
	public CloningTargetVO() {
		super();
	}

	/**
	 * Parameter order differs from field order; the two Integer ports sit apart, and swapping them
	 * still compiles.
	 */
	public CloningTargetVO(Integer masterDevicePort, String masterDeviceName,
			String masterDevicePortName, Integer slaveDevicePort, Long masterDeviceId) {
		this();
		this.masterDevicePort = masterDevicePort;
		this.masterDeviceName = masterDeviceName;
		this.masterDevicePortName = masterDevicePortName;
		this.slaveDevicePort = slaveDevicePort;
		this.masterDeviceId = masterDeviceId;
	}

	public Long getMasterDeviceId() {
		return masterDeviceId;
	}

	public String getMasterDeviceName() {
		return masterDeviceName;
	}

	public Integer getMasterDevicePort() {
		return masterDevicePort;
	}

	public String getMasterDevicePortName() {
		return masterDevicePortName;
	}

	public Integer getSlaveDevicePort() {
		return slaveDevicePort;
	}

	public void setMasterDeviceId(Long masterDeviceId) {
		this.masterDeviceId = masterDeviceId;
	}

	public void setMasterDeviceName(String masterDeviceName) {
		this.masterDeviceName = masterDeviceName;
	}

	public void setMasterDevicePort(Integer masterDevicePort) {
		this.masterDevicePort = masterDevicePort;
	}

	public void setMasterDevicePortName(String masterDevicePortName) {
		this.masterDevicePortName = masterDevicePortName;
	}

	public void setSlaveDevicePort(Integer slaveDevicePort) {
		this.slaveDevicePort = slaveDevicePort;
	}
	
	

}
