/*
 * Request carrying one switch value; enabled is a boxed Boolean, so it can be null as well as true
 * or false, and it stays null until set.
 */
package com.welreto.server.api.mobile.user.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class SetNotificationsRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Boolean enabled;

	public SetNotificationsRequestVO() {
		
	}

	public Boolean getEnabled() {
		return this.enabled;
	}
	
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
}
