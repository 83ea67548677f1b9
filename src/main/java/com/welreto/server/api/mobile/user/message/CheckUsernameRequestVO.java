/*
 * Request with one username field; the one-argument constructor runs the no-argument one first and
 * then stores the name, so both constructors build the same kind of object.
 */
package com.welreto.server.api.mobile.user.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class CheckUsernameRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String username;

	public CheckUsernameRequestVO() {
		
	}
	
	public CheckUsernameRequestVO(String username) {
		this();

		this.username = username;
	}

	public String getUsername() {
		return this.username;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
}
