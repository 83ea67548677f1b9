package com.welreto.server.api.mobile.common.message;

import java.io.Serializable;

/**
 * A null or empty errorCode means success; the wrappers route any other value
 * (OUTDATED_CLIENT_VERSION, INVALID_ACCESS_TOKEN, or a call-specific code).
 */
public class BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String errorCode;

	public BaseResponseVO() {
		
	}

	public String getErrorCode() {
		return this.errorCode;
	}
	
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
