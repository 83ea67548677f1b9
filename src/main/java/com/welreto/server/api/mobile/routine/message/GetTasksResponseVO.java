/*
 * Adds a list of TaskVO to the common response fields; tasks is null until set, and getTasks
 * returns the stored list itself rather than a copy.
 */
package com.welreto.server.api.mobile.routine.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;
import com.welreto.server.api.mobile.routine.shared.TaskVO;

import java.io.Serializable;
import java.util.List;

public class GetTasksResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<TaskVO> tasks;

	public GetTasksResponseVO() {
		
	}

	public List<TaskVO> getTasks() {
		return this.tasks;
	}
	
	public void setTasks(List<TaskVO> tasks) {
		this.tasks = tasks;
	}
}
