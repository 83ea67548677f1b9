package com.welreto.server.api.mobile.dashboard.service.interfaces;

import com.welreto.server.api.mobile.dashboard.message.DeleteLiveGridRequestVO;
import com.welreto.server.api.mobile.dashboard.message.DeleteLiveGridResponseVO;
import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridRequestVO;
import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridResponseVO;

/**
 * Blocking calls for the user's live grids. LiveGridRestServiceWrapper calls these only after a
 * connectivity check, and it interprets the returned error code.
 */
public interface LiveGridRestService {
    public DeleteLiveGridResponseVO deleteLiveGrid(DeleteLiveGridRequestVO request);

    public SaveLiveGridResponseVO saveLiveGrid(SaveLiveGridRequestVO request);
}
