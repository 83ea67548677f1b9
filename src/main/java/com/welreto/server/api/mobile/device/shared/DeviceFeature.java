package com.welreto.server.api.mobile.device.shared;

/** Possible features among all supported devices */
public enum DeviceFeature {
	/**
	 * Java serialization writes enum constants by name, so renaming one breaks stored data.
	 */
	MOTION_DETECTION_MASKING,
	MOTION_DETECTION,
	RECORDING,
	SNAPSHOT,
	PAN_TILT,
	ZOOM,
	PLAYBACK,
	MOTION_DETECTION_SENSITIVITY,
	ATTRIBUTE_HISTORY, // history of one or more device attributes into the past
	CLONING // clone devices (master), receive clones (slave)
}
