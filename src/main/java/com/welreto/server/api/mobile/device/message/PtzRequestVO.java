/*
 * Carries an id and three boxed Float axis values beside BaseRequestVO's fields.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

/**
 * x pans, y tilts and z zooms; each is -1, 0 or 1.
 */
public class PtzRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	/**
	 * Boxed Floats, so an axis that is never set stays null and can be told apart from 0, and each
	 * setter stores any value without clamping.
	 */
	private Float x;
	private Float y;
	private Float z;

	public PtzRequestVO() {
		
	}

	public Long getId() {
		return this.id;
	}

	public Float getX() {
		return this.x;
	}

	public Float getY() {
		return this.y;
	}

	public Float getZ() {
		return this.z;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public void setX(Float x) {
		this.x = x;
	}
	
	public void setY(Float y) {
		this.y = y;
	}
	
	public void setZ(Float z) {
		this.z = z;
	}
}
