/*
 * Request bean naming a device by id and by Bluetooth MAC and name, with a randomFactor, plus what
 * BaseRequestVO carries.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class OpenLockRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bluetoothMac;
	private String bluetoothName;
	/**
	 * A boxed Integer with no range enforced here; it is stored as given and may be null.
	 */
	private Integer randomFactor;
	private Long deviceId;

	public OpenLockRequestVO() {
		
	}
	
	/**
	 * Parameter order is MAC, name, randomFactor, deviceId; the two leading Strings are not told
	 * apart by type.
	 */
	public OpenLockRequestVO(String bluetoothMac, String bluetoothName, Integer randomFactor, Long deviceId) {
		this();

		this.bluetoothMac = bluetoothMac;
		this.bluetoothName = bluetoothName;
		this.randomFactor = randomFactor;
		this.deviceId = deviceId;
	}

	public String getBluetoothMac() {
		return this.bluetoothMac;
	}

	public String getBluetoothName() {
		return this.bluetoothName;
	}

	public Long getDeviceId() {
		return this.deviceId;
	}

	public Integer getRandomFactor() {
		return this.randomFactor;
	}
	
	public void setBluetoothMac(String bluetoothMac) {
		this.bluetoothMac = bluetoothMac;
	}
	
	public void setBluetoothName(String bluetoothName) {
		this.bluetoothName = bluetoothName;
	}
	
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setRandomFactor(Integer randomFactor) {
		this.randomFactor = randomFactor;
	}
}
