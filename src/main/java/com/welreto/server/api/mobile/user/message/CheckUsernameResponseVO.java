package com.welreto.server.api.mobile.user.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;

import java.io.Serializable;

/**
 * exists is a Boolean, so it is null until set.
 */
public class CheckUsernameResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Boolean exists;

	public CheckUsernameResponseVO() {
		
	}

	public Boolean getExists() {
		return this.exists;
	}
	
	public void setExists(Boolean exists) {
		this.exists = exists;
	}
}
