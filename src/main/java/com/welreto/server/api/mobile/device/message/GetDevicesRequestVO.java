/*
 * Adds no fields; the request carries only the token, locale and version from BaseRequestVO.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class GetDevicesRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
}
