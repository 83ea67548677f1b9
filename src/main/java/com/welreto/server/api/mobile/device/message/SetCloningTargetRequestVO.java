/*
 * Request bean carrying a list of CloningTargetVO together with a device id, plus what
 * BaseRequestVO carries.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;
import com.welreto.server.api.mobile.device.shared.CloningTargetVO;

import java.io.Serializable;
import java.util.List;

public class SetCloningTargetRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CloningTargetVO> cloningTargets;
	private Long deviceId;

	public SetCloningTargetRequestVO() {
		
	}
	
	/**
	 * Stores the list by reference and the id as given; either may be null.
	 */
	public SetCloningTargetRequestVO(List<CloningTargetVO> cloningTargets, Long deviceId) {
		this();

		this.cloningTargets = cloningTargets;
		this.deviceId = deviceId;
	}

	/**
	 * Returns the stored list itself, so edits made through it change this request.
	 */
	public List<CloningTargetVO> getCloningTargets() {
		return this.cloningTargets;
	}

	public Long getDeviceId() {
		return this.deviceId;
	}
	
	public void setCloningTargets(List<CloningTargetVO> cloningTargets) {
		this.cloningTargets = cloningTargets;
	}
	
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
}
