/*
 * Motion-detection settings: an on/off flag, a grid mask string and a sensitivity number, with all
 * three nullable.
 */
package com.welreto.server.api.mobile.device.shared;

import java.io.Serializable;

/**
 * grid is the motion mask, one character per cell.
 */
public class MotionDetectionConfigurationVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String grid;
	/**
	 * All three fields are boxed, so null means the value was not given. Neither the grid length
	 * nor the sensitivity range is checked here.
	 */
	private Boolean enabled;
	private Integer sensitivity;

	public MotionDetectionConfigurationVO() {
		
	}

	public Boolean getEnabled() {
		return this.enabled;
	}

	public String getGrid() {
		return this.grid;
	}

	public Integer getSensitivity() {
		return this.sensitivity;
	}
	
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setGrid(String grid) {
		this.grid = grid;
	}
	
	public void setSensitivity(Integer sensitivity) {
		this.sensitivity = sensitivity;
	}
}
