/*
 * Response bean returning a single DeviceLockCodeDTO on top of BaseResponseVO.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;
import com.welreto.server.api.mobile.device.shared.DeviceLockCodeDTO;

import java.io.Serializable;

public class NewCodeResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private DeviceLockCodeDTO code;

	/**
	 * The empty constructor leaves code null; the one-argument form calls it first and then stores
	 * the given code.
	 */
	public NewCodeResponseVO() {
		
	}
	
	public NewCodeResponseVO(DeviceLockCodeDTO code) {
		this();

		this.code = code;
	}

	public DeviceLockCodeDTO getCode() {
		return this.code;
	}
	
	public void setCode(DeviceLockCodeDTO code) {
		this.code = code;
	}
}
