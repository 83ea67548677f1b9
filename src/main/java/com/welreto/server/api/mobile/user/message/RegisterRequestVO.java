/*
 * Registration request holding an email address and a password beside the inherited fields; both
 * start null, and this class neither validates the address nor checks the password's length or
 * content.
 */
package com.welreto.server.api.mobile.user.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class RegisterRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String email;
	private String password;

	public RegisterRequestVO() {
		
	}

	public String getEmail() {
		return this.email;
	}

	public String getPassword() {
		return this.password;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
}
