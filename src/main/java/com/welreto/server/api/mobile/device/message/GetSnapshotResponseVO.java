/*
 * Holds one byte array beside BaseResponseVO's fields.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;

import java.io.Serializable;

/**
 * data is the JPEG image.
 */
public class GetSnapshotResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private byte[] data;

	public GetSnapshotResponseVO() {
		
	}

	/**
	 * Returns the stored array itself, not a copy, so writes by a caller change this object's
	 * data.
	 */
	public byte[] getData() {
		return this.data;
	}
	
	public void setData(byte[] data) {
		this.data = data;
	}
}
