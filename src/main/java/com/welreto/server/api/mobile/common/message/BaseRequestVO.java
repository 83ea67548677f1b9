package com.welreto.server.api.mobile.common.message;

import java.io.Serializable;

/**
 * Every request carries the caller's access token, locale and client version.
 * ClientSettings.populateRequest fills all three before the request is sent.
 */
public class BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String accessToken;
	private String locale;
	private String clientVersion;

	public BaseRequestVO() {
		
	}

	public String getAccessToken() {
		return this.accessToken;
	}

	public String getClientVersion() {
		return this.clientVersion;
	}

	public String getLocale() {
		return this.locale;
	}
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
	
	public void setLocale(String locale) {
		this.locale = locale;
	}
}
