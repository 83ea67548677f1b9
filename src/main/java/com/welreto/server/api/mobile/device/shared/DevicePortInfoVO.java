/*
 * Holds a nullable port number together with the title shown for that port.
 */
package com.welreto.server.api.mobile.device.shared;

import java.io.Serializable;

/**
 * A hardware port of a device; name is its title.
 */
public class DevicePortInfoVO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Integer rather than int, so a port that was never set reads as null, not 0.
	 */
	private Integer port;
	private String name;

	public DevicePortInfoVO() {
		
	}

	public String getName() {
		return this.name;
	}

	public Integer getPort() {
		return this.port;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPort(Integer port) {
		this.port = port;
	}
}
