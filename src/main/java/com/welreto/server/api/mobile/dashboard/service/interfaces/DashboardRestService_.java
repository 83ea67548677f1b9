/*
 * Sends the three dashboard calls to the server as JSON POST requests through one RestTemplate per
 * instance. The constructor fixes the root URL, the converter list and the request factory. Each
 * method then appends its own path to that root, posts the request object as the body and casts
 * the parsed body to the matching response type.
 */
package com.welreto.server.api.mobile.dashboard.service.interfaces;

import android.content.Context;

import com.welreto.server.api.mobile.dashboard.message.AddDashboardElementRequestVO;
import com.welreto.server.api.mobile.dashboard.message.AddDashboardElementResponseVO;
import com.welreto.server.api.mobile.dashboard.message.GetAvailableDevicesForDashboardRequestVO;
import com.welreto.server.api.mobile.dashboard.message.GetAvailableDevicesForDashboardResponseVO;
import com.welreto.server.api.mobile.dashboard.message.SaveDashboardOrderRequestVO;
import com.welreto.server.api.mobile.dashboard.message.SaveDashboardOrderResponseVO;
import com.welreto.smarthome.common.DeviceTimeoutTask;
import com.welreto.smarthome.common.ServerAddress;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

/**
 * Each method blocks the calling thread until the response is parsed or an exception is thrown.
 */
public final class DashboardRestService_
    implements DashboardRestService
{

    /**
     * Set once from ServerAddress.rewrite, and each method appends its path to it, so with a root
     * R saveDashboardOrder posts to R/saveDashboardOrder.
     */
    private String rootUrl;
    private RestTemplate restTemplate;

    /**
     * The context is used only for DeviceTimeoutTask.create.
     */
    public DashboardRestService_(Context context) {
        rootUrl = ServerAddress.rewrite("https://api.service.example/api/rest/dashboardRestService");
        restTemplate = new RestTemplate();
        // The list is emptied first, so afterwards it holds only the new MappingJacksonHttpMessageConverter.
        restTemplate.getMessageConverters().clear();
        // With Jackson as the sole converter, request objects are written as JSON and response
        // bodies are read only as JSON.
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // Every connection this template opens comes from the factory that
        // DeviceTimeoutTask.create builds from the context.
        restTemplate.setRequestFactory(DeviceTimeoutTask.create(context));
    }

    @Override
    public AddDashboardElementResponseVO addDashboardElement(AddDashboardElementRequestVO request) {
        // The entity holds only the request object as its body and adds no headers, so the
        // converter chooses the content type.
        HttpEntity requestEntity = new HttpEntity(request);
        // exchange returns a ResponseEntity, and only its body is kept, so the status and response
        // headers are dropped here.
        return (AddDashboardElementResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/addDashboardElement").toString(), HttpMethod.POST, requestEntity, AddDashboardElementResponseVO.class).getBody();
    }

    @Override
    public GetAvailableDevicesForDashboardResponseVO getAvailableDevicesForDashboard(GetAvailableDevicesForDashboardRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        return (GetAvailableDevicesForDashboardResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/getAvailableDevicesForDashboard").toString(), HttpMethod.POST, requestEntity, GetAvailableDevicesForDashboardResponseVO.class).getBody();
    }

    @Override
    public SaveDashboardOrderResponseVO saveDashboardOrder(SaveDashboardOrderRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        return (SaveDashboardOrderResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/saveDashboardOrder").toString(), HttpMethod.POST, requestEntity, SaveDashboardOrderResponseVO.class).getBody();
    }
}
