/*
 * Request holding the current and the new password as plain strings next to the inherited fields.
 * Neither value is checked or compared here, so both start null, and empty or equal values pass
 * through unchanged.
 */
package com.welreto.server.api.mobile.user.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class ChangePasswordRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String currentPassword;
	private String newPassword;

	public ChangePasswordRequestVO() {
		
	}

	public String getCurrentPassword() {
		return this.currentPassword;
	}

	public String getNewPassword() {
		return this.newPassword;
	}
	
	public void setCurrentPassword(String currentPassword) {
		this.currentPassword = currentPassword;
	}
	
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
