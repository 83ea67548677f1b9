/*
 * Holds a list of RecordedIntervalVO beside BaseResponseVO's fields.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;
import com.welreto.server.api.mobile.device.shared.RecordedIntervalVO;

import java.io.Serializable;
import java.util.List;

public class PlaybackGetIntervalsResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<RecordedIntervalVO> intervals;

	public PlaybackGetIntervalsResponseVO() {
		
	}

	/**
	 * Returns the stored list itself, which is null when never set, so callers get null rather
	 * than an empty list.
	 */
	public List<RecordedIntervalVO> getIntervals() {
		return this.intervals;
	}
	
	public void setIntervals(List<RecordedIntervalVO> intervals) {
		this.intervals = intervals;
	}
}
