/*
 * Sends live grid requests to the server as JSON POSTs through a Spring RestTemplate and returns
 * the deserialized response body. The constructor fixes the base address, the converter list and
 * the request factory once, and both calls reuse them.
 */
package com.welreto.server.api.mobile.dashboard.service.interfaces;

import android.content.Context;

import com.welreto.server.api.mobile.dashboard.message.DeleteLiveGridRequestVO;
import com.welreto.server.api.mobile.dashboard.message.DeleteLiveGridResponseVO;
import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridRequestVO;
import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridResponseVO;
import com.welreto.smarthome.common.DeviceTimeoutTask;
import com.welreto.smarthome.common.ServerAddress;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public final class LiveGridRestService_
    implements LiveGridRestService
{

    private String rootUrl;
    private RestTemplate restTemplate;

    public LiveGridRestService_(Context context) {
        // The base address goes through ServerAddress.rewrite only once, here, so this instance
        // keeps that result for its lifetime.
        rootUrl = ServerAddress.rewrite("https://api.service.example/api/rest/liveGridRestService");
        restTemplate = new RestTemplate();
        // Clearing first leaves MappingJacksonHttpMessageConverter as the only element added here.
        restTemplate .getMessageConverters().clear();
        restTemplate .getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // HTTP connections are created by the factory that DeviceTimeoutTask.create returns for
        // this context.
        restTemplate .setRequestFactory(DeviceTimeoutTask.create(context));
    }

    @Override
    public DeleteLiveGridResponseVO deleteLiveGrid(DeleteLiveGridRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        // Posts the request as a JSON body to rootUrl plus /deleteLiveGrid. With RestTemplate's
        // default error handler, a 4xx or 5xx status throws instead of returning, and an empty
        // body yields null.
        return ((DeleteLiveGridResponseVO) restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/deleteLiveGrid").toString(), HttpMethod.POST, requestEntity, DeleteLiveGridResponseVO.class).getBody());
    }

    @Override
    public SaveLiveGridResponseVO saveLiveGrid(SaveLiveGridRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        return ((SaveLiveGridResponseVO) restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/saveLiveGrid").toString(), HttpMethod.POST, requestEntity, SaveLiveGridResponseVO.class).getBody());
    }
}
