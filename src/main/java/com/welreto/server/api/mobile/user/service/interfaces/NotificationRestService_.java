/*
 * Implements the notification operations as blocking JSON POSTs through Spring's RestTemplate. The
 * constructor fixes the base URL, the sole message converter and the request factory once; each
 * method then appends its operation name to that base URL, sends the request object as the body
 * and returns the deserialized response body.
 */
package com.welreto.server.api.mobile.user.service.interfaces;

import android.content.Context;

import com.welreto.server.api.mobile.user.message.ClearNotificationsRequestVO;
import com.welreto.server.api.mobile.user.message.ClearNotificationsResponseVO;
import com.welreto.server.api.mobile.user.message.GetNotificationsRequestVO;
import com.welreto.server.api.mobile.user.message.GetNotificationsResponseVO;
import com.welreto.server.api.mobile.user.message.SetNotificationsRequestVO;
import com.welreto.server.api.mobile.user.message.SetNotificationsResponseVO;
import com.welreto.smarthome.common.DeviceTimeoutTask;
import com.welreto.smarthome.common.ServerAddress;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public final class NotificationRestService_
    implements NotificationRestService
{

    /**
     * Base URL after ServerAddress.rewrite; each operation appends a path segment such as
     * "/getNotifications".
     */
    private String rootUrl;
    private RestTemplate restTemplate;

    public NotificationRestService_(Context context) {
        rootUrl = ServerAddress.rewrite("https://api.vendor.example/api/rest/notificationRestService");
        restTemplate = new RestTemplate();
        // The list is emptied first, so afterwards it holds only the new MappingJacksonHttpMessageConverter.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // HTTP connections are opened by the request factory that DeviceTimeoutTask.create returns
        // for this context.
        restTemplate.setRequestFactory(DeviceTimeoutTask.create(context));
    }

    @Override
    public ClearNotificationsResponseVO clearNotifications(ClearNotificationsRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        // With RestTemplate's default error handler, exchange throws for HTTP error statuses, and
        // getBody is null for an empty body; the wrapper turns both into onNetworkIssue.
        return (ClearNotificationsResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/clearNotifications").toString(), HttpMethod.POST, requestEntity, ClearNotificationsResponseVO.class).getBody();
    }

    @Override
    public GetNotificationsResponseVO getNotifications(GetNotificationsRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        return (GetNotificationsResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/getNotifications").toString(), HttpMethod.POST, requestEntity, GetNotificationsResponseVO.class).getBody();
    }

    @Override
    public SetNotificationsResponseVO setNotifications(SetNotificationsRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        return (SetNotificationsResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/setNotifications").toString(), HttpMethod.POST, requestEntity, SetNotificationsResponseVO.class).getBody();
    }
}
