/*
 * Pairs a drawable resource id with the name that findByName matches on.
 */
package com.welreto.smarthome.roomicons;

public class RoomIcon {

	private final int resourceId;
	private final String name;
	
	public RoomIcon(int resourceId, String name) {
		this.resourceId = resourceId;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getResourceId() {
		return resourceId;
	}	
	
}
