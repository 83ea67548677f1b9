/*
 * Contract for the three task calls, each taking one request message and returning its matching
 * response. TaskRestService_ implements it with blocking HTTP POSTs. TaskRestServiceWrapper calls
 * it only after a connectivity check and then reads the error code of each result.
 */
package com.welreto.server.api.mobile.routine.service.interfaces;

import com.welreto.server.api.mobile.routine.message.GetTasksRequestVO;
import com.welreto.server.api.mobile.routine.message.GetTasksResponseVO;
import com.welreto.server.api.mobile.routine.message.SetTaskEnabledRequestVO;
import com.welreto.server.api.mobile.routine.message.SetTaskEnabledResponseVO;
import com.welreto.server.api.mobile.routine.message.StartTaskRequestVO;
import com.welreto.server.api.mobile.routine.message.StartTaskResponseVO;

public interface TaskRestService {
	
	public GetTasksResponseVO getTasks(GetTasksRequestVO request);
	
	public SetTaskEnabledResponseVO setTaskEnabled(SetTaskEnabledRequestVO request);
	
	public StartTaskResponseVO startTask(StartTaskRequestVO request);
	
}
