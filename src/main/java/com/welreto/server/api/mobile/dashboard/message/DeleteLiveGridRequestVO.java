/*
 * Request carrying one liveGridId on top of the inherited token, locale and client version; the
 * boxed Long stays null until setLiveGridId is called.
 */
package com.welreto.server.api.mobile.dashboard.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;

import java.io.Serializable;

public class DeleteLiveGridRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long liveGridId;

	public DeleteLiveGridRequestVO() {
		
	}

	public Long getLiveGridId() {
		return this.liveGridId;
	}
	
	public void setLiveGridId(Long liveGridId) {
		this.liveGridId = liveGridId;
	}
}
