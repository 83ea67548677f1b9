package com.welreto.server.api.mobile.dashboard.service.interfaces;

import android.content.Context;

import com.welreto.server.api.mobile.dashboard.message.DeleteLiveGridRequestVO;
import com.welreto.server.api.mobile.dashboard.message.DeleteLiveGridResponseVO;
import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridRequestVO;
import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridResponseVO;
import com.welreto.smarthome.common.DeviceTimeoutTask;

import g.c.c.b.b.b_2;
import g.c.c.c_2;
import g.c.c.g_2;
import g.c.e.a.n;

public final class LiveGridRestService_
    implements LiveGridRestService
{

    private String rootUrl;
    private n restTemplate;

    public LiveGridRestService_(Context context) {
        rootUrl = "https://api.service.example/api/rest/liveGridRestService";
        restTemplate = new n();
        // Clearing first leaves b_2 as the only element added here.
        restTemplate .d().clear();
        restTemplate .d().add(new b_2());
        restTemplate .a(DeviceTimeoutTask.create(context));
    }

    @Override
    public DeleteLiveGridResponseVO deleteLiveGrid(DeleteLiveGridRequestVO request) {
        c_2 requestEntity = new c_2(request);
        // The endpoint is rootUrl plus "/deleteLiveGrid", sent as POST. Exceptions are not caught
        // here; the wrapper turns them into a network issue.
        return ((DeleteLiveGridResponseVO) restTemplate.a((new StringBuilder()).append(rootUrl).append("/deleteLiveGrid").toString(), g_2.POST, requestEntity, DeleteLiveGridResponseVO.class).a());
    }

    @Override
    public SaveLiveGridResponseVO saveLiveGrid(SaveLiveGridRequestVO request) {
        c_2 requestEntity = new c_2(request);
        // Same pattern, with "/saveLiveGrid" appended to rootUrl.
        return ((SaveLiveGridResponseVO) restTemplate.a((new StringBuilder()).append(rootUrl).append("/saveLiveGrid").toString(), g_2.POST, requestEntity, SaveLiveGridResponseVO.class).a());
    }
}
