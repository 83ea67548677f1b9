package com.welreto.server.api.mobile.device.shared;

/**
 * Result of checking a serial number before binding.
 */
public enum CheckedDeviceStatus {
	ALREADY_ADDED_TO_ANOTHER_ACCOUNT,
	ALREADY_ADDED,
	INVALID_QR_CODE,
	OFFLINE,
	ONLINE,
	UNKNOWN
}
