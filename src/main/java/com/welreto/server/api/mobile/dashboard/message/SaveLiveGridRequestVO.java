package com.welreto.server.api.mobile.dashboard.message;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;
import com.welreto.server.api.mobile.user.shared.LiveGridDTO;

import java.io.Serializable;

/**
 * A grid without an id is created; one with an id replaces the stored grid.
 */
public class SaveLiveGridRequestVO extends BaseRequestVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private LiveGridDTO liveGrid;

	public SaveLiveGridRequestVO() {
		
	}

	public LiveGridDTO getLiveGrid() {
		return this.liveGrid;
	}
	
	public void setLiveGrid(LiveGridDTO liveGrid) {
		this.liveGrid = liveGrid;
	}
}
