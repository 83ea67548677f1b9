package com.welreto.server.api.mobile.device.shared;

/**
 * Quality of a device stream.
 */
public enum DeviceStreamQuality {
	HIGH,
	MEDIUM,
	LOW
}
