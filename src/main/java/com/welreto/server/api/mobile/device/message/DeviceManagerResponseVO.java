/*
 * Adds no fields, so the response carries only the errorCode inherited from BaseResponseVO.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;

import java.io.Serializable;

public class DeviceManagerResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
}
