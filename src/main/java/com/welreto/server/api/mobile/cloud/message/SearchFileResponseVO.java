/*
 * Reply of the searchFile call; the wrapper hands it to onSuccess only when the inherited
 * errorCode is null or empty. files stays null if the reply omits it.
 */
package com.welreto.server.api.mobile.cloud.message;

import com.welreto.server.api.mobile.cloud.shared.CloudFileVO;
import com.welreto.server.api.mobile.common.message.BaseResponseVO;

import java.io.Serializable;
import java.util.List;

public class SearchFileResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CloudFileVO> files;

	public SearchFileResponseVO() {
		
	}

	public List<CloudFileVO> getFiles() {
		return this.files;
	}
	
	public void setFiles(List<CloudFileVO> files) {
		this.files = files;
	}
}
