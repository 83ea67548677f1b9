/*
 * Request carrying one task id on top of the base request fields; taskId is a boxed Long, so it is
 * null until setTaskId is called.
 */
package com.welreto.server.api.mobile.routine.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class StartTaskRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long taskId;

	public StartTaskRequestVO() {
		
	}

	public Long getTaskId() {
		return this.taskId;
	}
	
	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}
}
