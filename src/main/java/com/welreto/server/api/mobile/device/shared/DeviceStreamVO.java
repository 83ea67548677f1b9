/*
 * Describes one camera stream: frame size, frame rate, codec, quality, and the URL to fetch it
 * from. It is a plain holder, and nothing ties these fields together or checks them.
 */
package com.welreto.server.api.mobile.device.shared;

import java.io.Serializable;

/**
 * One video stream of a camera. url is the relay address of the stream.
 */
public class DeviceStreamVO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * w and h are primitives, so they default to 0 if never set, whereas fps is an Integer and
	 * stays null.
	 */
	private int w;
	private int h;
	private Integer fps;
	/**
	 * codec and quality are enums that are null until set, so readers must allow for a missing
	 * value.
	 */
	private DeviceStreamCodec codec;
	private DeviceStreamQuality quality;
	private String url;

	public DeviceStreamVO() {
		
	}

	public DeviceStreamCodec getCodec() {
		return this.codec;
	}

	public Integer getFps() {
		return this.fps;
	}

	public int getH() {
		return this.h;
	}

	public DeviceStreamQuality getQuality() {
		return this.quality;
	}

	public String getUrl() {
		return this.url;
	}

	public int getW() {
		return this.w;
	}
	
	public void setCodec(DeviceStreamCodec codec) {
		this.codec = codec;
	}
	
	public void setFps(Integer fps) {
		this.fps = fps;
	}
	
	public void setH(int h) {
		this.h = h;
	}
	
	public void setQuality(DeviceStreamQuality quality) {
		this.quality = quality;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setW(int w) {
		this.w = w;
	}
}
