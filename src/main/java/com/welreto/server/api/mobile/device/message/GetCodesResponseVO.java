/*
 * Response bean carrying a list of DeviceLockCodeDTO on top of BaseResponseVO.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;
import com.welreto.server.api.mobile.device.shared.DeviceLockCodeDTO;

import java.io.Serializable;
import java.util.List;

public class GetCodesResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<DeviceLockCodeDTO> codes;

	public GetCodesResponseVO() {
		
	}
	
	/**
	 * Keeps the given list by reference rather than copying it, so later changes to that list show
	 * through this object.
	 */
	public GetCodesResponseVO(List<DeviceLockCodeDTO> codes) {
		this();

		this.codes = codes;
	}

	public List<DeviceLockCodeDTO> getCodes() {
		return this.codes;
	}
	
	public void setCodes(List<DeviceLockCodeDTO> codes) {
		this.codes = codes;
	}
}
