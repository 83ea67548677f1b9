/*
 * Response to a start call; its error code comes from BaseResponseVO, nothing is added.
 */
package com.welreto.server.api.mobile.routine.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;

import java.io.Serializable;

public class StartTaskResponseVO extends BaseResponseVO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
}
