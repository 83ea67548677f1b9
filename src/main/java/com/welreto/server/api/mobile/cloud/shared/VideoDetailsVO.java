/*
 * Both fields are primitive ints that default to 0, so a reply without width or height gives 0,
 * which cannot be told apart from a real zero.
 */
package com.welreto.server.api.mobile.cloud.shared;

import java.io.Serializable;

/**
 * Frame size of a cloud video, in pixels.
 */
public class VideoDetailsVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private int width;
	private int height;

	public VideoDetailsVO() {
		
	}

	public int getHeight() {
		return this.height;
	}

	public int getWidth() {
		return this.width;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
}
