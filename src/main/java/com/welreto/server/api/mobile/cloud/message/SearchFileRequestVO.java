package com.welreto.server.api.mobile.cloud.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

/**
 * No criteria: the server returns every file of the user.
 */
public class SearchFileRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
}
