package com.welreto.server.api.mobile.user.service.interfaces;

import android.content.Context;

import com.welreto.server.api.mobile.user.message.GetUserDataRequestVO;
import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.smarthome.common.DeviceTimeoutTask;

import g.c.c.b.b.b_2;
import g.c.c.c_2;
import g.c.c.g_2;
import g.c.e.a.n;

/**
 * getUserData blocks the calling thread until the response is parsed or an exception is thrown.
 */
public final class UserDataRestService_
    implements UserDataRestService
{

    private String rootUrl;
    private n restTemplate;

    public UserDataRestService_(Context context) {
        rootUrl = "https://api.vendor.example/api/rest/userDataRestService";
        restTemplate = new n();
        // The list is emptied first, so afterwards it holds only the new b_2.
        restTemplate.d().clear();
        restTemplate.d().add(new b_2());
        restTemplate.a(DeviceTimeoutTask.create(context));
    }

    @Override
    public GetUserDataResponseVO getUserData(GetUserDataRequestVO request) {
        c_2 requestEntity = new c_2(request);
        // The URL is rootUrl plus "/getUserData". If the cast fails it throws, and the wrapper
        // reports that through onNetworkIssue.
        return (GetUserDataResponseVO)restTemplate.a((new StringBuilder()).append(rootUrl).append("/getUserData").toString(), g_2.POST, requestEntity, GetUserDataResponseVO.class).a();
    }
}
