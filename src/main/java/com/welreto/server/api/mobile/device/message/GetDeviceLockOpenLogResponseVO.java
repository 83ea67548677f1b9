/*
 * Response bean carrying a list of DeviceLockOpenLogEntryDTO entries on top of BaseResponseVO.
 */
package com.welreto.server.api.mobile.device.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;
import com.welreto.server.api.mobile.device.shared.DeviceLockOpenLogEntryDTO;

import java.io.Serializable;
import java.util.List;

public class GetDeviceLockOpenLogResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<DeviceLockOpenLogEntryDTO> entries;

	public GetDeviceLockOpenLogResponseVO() {
		
	}
	
	public GetDeviceLockOpenLogResponseVO(List<DeviceLockOpenLogEntryDTO> entries) {
		this();

		this.entries = entries;
	}

	/**
	 * Returns the stored list, not a copy, or null when no entries were set.
	 */
	public List<DeviceLockOpenLogEntryDTO> getEntries() {
		return this.entries;
	}
	
	public void setEntries(List<DeviceLockOpenLogEntryDTO> entries) {
		this.entries = entries;
	}
}
