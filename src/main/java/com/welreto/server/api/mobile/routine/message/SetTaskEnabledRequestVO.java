/*
 * Request body that names a task by id and the enabled flag to set for it. It can be built empty
 * and filled through setters, or with both values in one constructor call.
 */
package com.welreto.server.api.mobile.routine.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class SetTaskEnabledRequestVO extends BaseRequestVO implements Serializable  {
	
	private static final long serialVersionUID = 1L;

	private Boolean enabled;

	private Long taskId;

	public SetTaskEnabledRequestVO() {
	}

	public SetTaskEnabledRequestVO(Long taskId, Boolean enabled) {
		// Chains to the no-argument constructor first, so any setup added there also runs here.
		this();
		this.taskId = taskId;
		this.enabled = enabled;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}
	
}
