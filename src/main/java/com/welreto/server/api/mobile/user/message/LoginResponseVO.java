/*
 * Login reply that adds an access token, a numeric user id and a list of feature names to the
 * common response fields. Every field starts null, so a reply that omits one leaves its getter
 * returning null. getFeatures returns the stored list itself, not a copy.
 */
package com.welreto.server.api.mobile.user.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * features lists the optional parts the account may use, e.g. CLOUD.
 */
public class LoginResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String accessToken;
	private Long userId;
	private List<String> features;

	public LoginResponseVO() {
		
	}

	public String getAccessToken() {
		return this.accessToken;
	}

	public List<String> getFeatures() {
		return this.features;
	}

	public Long getUserId() {
		return this.userId;
	}
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	public void setFeatures(List<String> features) {
		this.features = features;
	}
	
	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
