/*
 * Holds the parameters of a time-sync request: a timezone offset, a Bluetooth MAC and name, a
 * device ID and a random factor, on top of the inherited BaseRequestVO fields.
 * DeviceLockRestServiceWrapper.syncTime fills the inherited fields through session.populateRequest
 * and then passes the object to DeviceLockRestService.syncTime.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class SyncTimeRequestVO extends BaseRequestVO implements Serializable {	private static final long serialVersionUID = 1L;
	
	private Long timezoneOffset;
	
	private String bluetoothMac;
	
	private String bluetoothName;
	
	private Long deviceId;
	
    private Integer randomFactor;
	
	/**
	 * Leaves every field null, because the boxed types allow null as "not set" instead of zero.
	 */
	public SyncTimeRequestVO() {
		super();
	}

	/**
	 * Sets all five request fields at once; the inherited base fields are still left for
	 * populateRequest to fill.
	 */
	public SyncTimeRequestVO(Long timezoneOffset, String bluetoothMac, String bluetoothName, Long deviceId, Integer randomFactor) {
		super();
		this.timezoneOffset = timezoneOffset;
		this.bluetoothMac = bluetoothMac;
		this.bluetoothName = bluetoothName;
		this.deviceId = deviceId;
		this.randomFactor = randomFactor;
	}

	public String getBluetoothMac() {
		return bluetoothMac;
	}

	public String getBluetoothName() {
		return bluetoothName;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public Integer getRandomFactor() {
		return randomFactor;
	}

	public Long getTimezoneOffset() {
		return timezoneOffset;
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

	public void setTimezoneOffset(Long timezoneOffset) {
		this.timezoneOffset = timezoneOffset;
	}
}
