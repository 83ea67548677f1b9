/*
 * Request carrying a login name and a password next to the base request fields; both are plain
 * mutable strings that start null and are neither validated nor trimmed by this class.
 */
package com.welreto.server.api.mobile.user.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class LoginRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String loginname;
	private String password;

	public LoginRequestVO() {
		
	}

	public String getLoginname() {
		return this.loginname;
	}

	public String getPassword() {
		return this.password;
	}
	
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
}
