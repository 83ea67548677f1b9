/*
 * A recorded span given by start and end Dates.
 */
package com.welreto.server.api.mobile.device.shared;

import java.io.Serializable;
import java.util.Date;

/**
 * A span of recorded video, from start to end.
 */
public class RecordedIntervalVO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Nothing here keeps start before end. Both Dates are stored and returned by reference, so
	 * outside changes show through.
	 */
	private Date start;
	private Date end;

	public RecordedIntervalVO() {
		
	}

	public Date getEnd() {
		return this.end;
	}

	public Date getStart() {
		return this.start;
	}
	
	public void setEnd(Date end) {
		this.end = end;
	}
	
	public void setStart(Date start) {
		this.start = start;
	}
}
