package com.welreto.server.api.mobile.user.service.interfaces;

import android.content.Context;

import com.welreto.server.api.mobile.user.message.ClearNotificationsRequestVO;
import com.welreto.server.api.mobile.user.message.ClearNotificationsResponseVO;
import com.welreto.server.api.mobile.user.message.GetNotificationsRequestVO;
import com.welreto.server.api.mobile.user.message.GetNotificationsResponseVO;
import com.welreto.server.api.mobile.user.message.SetNotificationsRequestVO;
import com.welreto.server.api.mobile.user.message.SetNotificationsResponseVO;
import com.welreto.smarthome.common.DeviceTimeoutTask;

import g.c.c.b.b.b_2;
import g.c.c.c_2;
import g.c.c.g_2;
import g.c.e.a.n;

/**
 * Each method blocks the calling thread until the response is parsed or an exception is thrown.
 */
public final class NotificationRestService_
    implements NotificationRestService
{

    private String rootUrl;
    private n restTemplate;

    /**
     * The context is used only for DeviceTimeoutTask.create.
     */
    public NotificationRestService_(Context context) {
        rootUrl = "https://api.vendor.example/api/rest/notificationRestService";
        restTemplate = new n();
        // The list is emptied first, so afterwards it holds only the new b_2.
        restTemplate.d().clear();
        restTemplate.d().add(new b_2());
        restTemplate.a(DeviceTimeoutTask.create(context));
    }

    @Override
    public ClearNotificationsResponseVO clearNotifications(ClearNotificationsRequestVO request) {
        c_2 requestEntity = new c_2(request);
        // Each operation's URL is rootUrl plus "/" and the method name, e.g. rootUrl +
        // "/clearNotifications". If the cast fails it throws ClassCastException, which the wrapper
        // reports through onNetworkIssue.
        return (ClearNotificationsResponseVO)restTemplate.a((new StringBuilder()).append(rootUrl).append("/clearNotifications").toString(), g_2.POST, requestEntity, ClearNotificationsResponseVO.class).a();
    }

    @Override
    public GetNotificationsResponseVO getNotifications(GetNotificationsRequestVO request) {
        c_2 requestEntity = new c_2(request);
        return (GetNotificationsResponseVO)restTemplate.a((new StringBuilder()).append(rootUrl).append("/getNotifications").toString(), g_2.POST, requestEntity, GetNotificationsResponseVO.class).a();
    }

    @Override
    public SetNotificationsResponseVO setNotifications(SetNotificationsRequestVO request) {
        c_2 requestEntity = new c_2(request);
        return (SetNotificationsResponseVO)restTemplate.a((new StringBuilder()).append(rootUrl).append("/setNotifications").toString(), g_2.POST, requestEntity, SetNotificationsResponseVO.class).a();
    }
}
