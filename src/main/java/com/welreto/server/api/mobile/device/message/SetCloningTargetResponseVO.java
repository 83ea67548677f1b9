/*
 * Response bean carrying a list of CloningTargetVO on top of BaseResponseVO;
 * SetCloningTargetRequestVO holds the same element type.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;
import com.welreto.server.api.mobile.device.shared.CloningTargetVO;

import java.io.Serializable;
import java.util.List;

public class SetCloningTargetResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CloningTargetVO> cloningTargets;

	public SetCloningTargetResponseVO() {
		
	}
	
	/**
	 * Keeps the given list by reference, so later changes to it show through getCloningTargets.
	 */
	public SetCloningTargetResponseVO(List<CloningTargetVO> cloningTargets) {
		this();

		this.cloningTargets = cloningTargets;
	}

	public List<CloningTargetVO> getCloningTargets() {
		return this.cloningTargets;
	}
	
	public void setCloningTargets(List<CloningTargetVO> cloningTargets) {
		this.cloningTargets = cloningTargets;
	}
}
