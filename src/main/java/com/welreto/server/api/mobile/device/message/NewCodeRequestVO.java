/*
 * Request bean pairing a DeviceLockCodeDTO with a timezone offset, a Bluetooth MAC and name, and a
 * device id, plus whatever BaseRequestVO carries.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;
import com.welreto.server.api.mobile.device.shared.DeviceLockCodeDTO;

import java.io.Serializable;

public class NewCodeRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private DeviceLockCodeDTO code;
	/**
	 * A boxed Long with no unit or range enforced here; null means not supplied.
	 */
	private Long timezoneOffset;
	private String bluetoothMac;
	private String bluetoothName;
	private Long deviceId;

	public NewCodeRequestVO() {
		
	}
	
	/**
	 * Takes the values in the order code, timezone offset, Bluetooth MAC, Bluetooth name, device
	 * id. bluetoothMac and bluetoothName are both Strings, so the types do not catch a swap.
	 */
	public NewCodeRequestVO(DeviceLockCodeDTO code, Long timezoneOffset, String bluetoothMac, String bluetoothName, Long deviceId) {
		this();

		this.code = code;
		this.timezoneOffset = timezoneOffset;
		this.bluetoothMac = bluetoothMac;
		this.bluetoothName = bluetoothName;
		this.deviceId = deviceId;
	}

	public String getBluetoothMac() {
		return this.bluetoothMac;
	}

	public String getBluetoothName() {
		return this.bluetoothName;
	}

	public DeviceLockCodeDTO getCode() {
		return this.code;
	}

	public Long getDeviceId() {
		return this.deviceId;
	}

	public Long getTimezoneOffset() {
		return this.timezoneOffset;
	}
	
	public void setBluetoothMac(String bluetoothMac) {
		this.bluetoothMac = bluetoothMac;
	}
	
	public void setBluetoothName(String bluetoothName) {
		this.bluetoothName = bluetoothName;
	}
	
	public void setCode(DeviceLockCodeDTO code) {
		this.code = code;
	}
	
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setTimezoneOffset(Long timezoneOffset) {
		this.timezoneOffset = timezoneOffset;
	}
}
