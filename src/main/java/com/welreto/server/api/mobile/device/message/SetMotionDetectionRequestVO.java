/*
 * Pairs a nullable id with a MotionDetectionConfigurationVO that holds the enabled flag, the grid
 * mask and the sensitivity. The class only stores the values and checks none of them.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;
import com.welreto.server.api.mobile.device.shared.MotionDetectionConfigurationVO;

import java.io.Serializable;

public class SetMotionDetectionRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	/**
	 * Held by reference, so later edits to the configuration object also show in this request. It
	 * stays null until setConfig is called.
	 */
	private MotionDetectionConfigurationVO config;

	public SetMotionDetectionRequestVO() {
		
	}

	public MotionDetectionConfigurationVO getConfig() {
		return this.config;
	}

	public Long getId() {
		return this.id;
	}
	
	public void setConfig(MotionDetectionConfigurationVO config) {
		this.config = config;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
}
