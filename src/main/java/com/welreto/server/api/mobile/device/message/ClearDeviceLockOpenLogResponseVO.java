/*
 * Response bean with no fields of its own; it adds nothing to BaseResponseVO except a serial
 * version.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;

import java.io.Serializable;

public class ClearDeviceLockOpenLogResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;

	public ClearDeviceLockOpenLogResponseVO() {
		
	}
}
