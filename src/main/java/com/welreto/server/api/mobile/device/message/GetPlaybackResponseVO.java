/*
 * Holds a stream URL and an int identifier beside BaseResponseVO's fields.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;

import java.io.Serializable;

/**
 * identifier names the playback session in later seek calls.
 */
public class GetPlaybackResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String streamUrl;
	/**
	 * A primitive int, so a response that never sets it reads as 0 rather than null;
	 * PlaybackSeekRequestVO and PlaybackSpeedControlRequestVO take an int identifier of the same
	 * type.
	 */
	private int identifier;

	public GetPlaybackResponseVO() {
		
	}

	public int getIdentifier() {
		return this.identifier;
	}

	public String getStreamUrl() {
		return this.streamUrl;
	}
	
	public void setIdentifier(int identifier) {
		this.identifier = identifier;
	}
	
	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}
}
