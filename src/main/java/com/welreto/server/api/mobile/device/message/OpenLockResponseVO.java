package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;

import java.io.Serializable;

/**
 * data is the unlock frame, as hex, that the app writes to the lock.
 */
public class OpenLockResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;

	public OpenLockResponseVO() {
		
	}

	public String getData() {
		return this.data;
	}
	
	public void setData(String data) {
		this.data = data;
	}
}
