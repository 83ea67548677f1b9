/*
 * Response bean carrying a list of CloningTargetVO on top of BaseResponseVO.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;
import com.welreto.server.api.mobile.device.shared.CloningTargetVO;

import java.io.Serializable;
import java.util.List;

public class GetAvailableCloningTargetsResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CloningTargetVO> targets;

	public GetAvailableCloningTargetsResponseVO() {
		
	}
	
	public GetAvailableCloningTargetsResponseVO(List<CloningTargetVO> targets) {
		this();

		this.targets = targets;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this object; it is null
	 * until set.
	 */
	public List<CloningTargetVO> getTargets() {
		return this.targets;
	}
	
	public void setTargets(List<CloningTargetVO> targets) {
		this.targets = targets;
	}
}
