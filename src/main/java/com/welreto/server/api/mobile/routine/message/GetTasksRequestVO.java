/*
 * Request body for fetching tasks; it adds no fields beyond those of BaseRequestVO.
 */
package com.welreto.server.api.mobile.routine.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class GetTasksRequestVO extends BaseRequestVO implements Serializable  {
	
	private static final long serialVersionUID = 1L;

}
