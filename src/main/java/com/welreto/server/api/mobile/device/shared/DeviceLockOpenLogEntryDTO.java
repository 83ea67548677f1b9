/*
 * One entry in a lock's open log, holding how the lock was opened and when.
 */
package com.welreto.server.api.mobile.device.shared;

import java.io.Serializable;
import java.util.Date;

/**
 * source tells how the lock was opened, e.g. "BT_UNLOCK".
 */
public class DeviceLockOpenLogEntryDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String source;
	/**
	 * java.util.Date is mutable, and the getter hands back the stored instance, so a caller that
	 * changes it changes this entry.
	 */
	private Date time;

	public DeviceLockOpenLogEntryDTO() {
		
	}

	public String getSource() {
		return this.source;
	}

	public Date getTime() {
		return this.time;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public void setTime(Date time) {
		this.time = time;
	}
}
