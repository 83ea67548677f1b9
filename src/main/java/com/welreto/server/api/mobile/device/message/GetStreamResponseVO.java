/*
 * Holds one stream URL string beside BaseResponseVO's fields, and the URL stays null until
 * setStreamUrl runs.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;

import java.io.Serializable;

public class GetStreamResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String streamUrl;

	public GetStreamResponseVO() {
		
	}

	public String getStreamUrl() {
		return this.streamUrl;
	}
	
	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}
}
