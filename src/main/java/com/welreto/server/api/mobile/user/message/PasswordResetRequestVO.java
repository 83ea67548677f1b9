/*
 * Request with one email address on top of the base request fields; the address starts null and
 * its format is not checked here.
 */
package com.welreto.server.api.mobile.user.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class PasswordResetRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String email;

	public PasswordResetRequestVO() {
		
	}

	public String getEmail() {
		return this.email;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
}
