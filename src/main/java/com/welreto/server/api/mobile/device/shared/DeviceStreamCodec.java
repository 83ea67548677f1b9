package com.welreto.server.api.mobile.device.shared;

/**
 * Video codec of a device stream.
 */
public enum DeviceStreamCodec {
	H264,
	MPEG4,
	H265
}
