/*
 * Request that carries one token string alongside the inherited request fields; the token starts
 * null and is sent as whatever value was last set.
 */
package com.welreto.server.api.mobile.user.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

/**
 * token is the push (FCM) token of this installation.
 */
public class BindTokenRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String token;

	public BindTokenRequestVO() {
		
	}

	public String getToken() {
		return this.token;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
}
