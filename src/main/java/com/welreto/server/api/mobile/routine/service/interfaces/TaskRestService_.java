/*
 * Implements TaskRestService with Spring's RestTemplate. Each method POSTs its request message as
 * a JSON body to the root URL plus a method path, such as rootUrl + "/getTasks", and maps the JSON
 * reply onto the matching response class. The constructor sets the root URL through
 * ServerAddress.rewrite, keeps Jackson as the only message converter and sets a request factory
 * built from the context. Calls block until the reply arrives, and RestTemplate exceptions reach
 * the caller, where TaskRestServiceWrapper catches them.
 */
package com.welreto.server.api.mobile.routine.service.interfaces;

import android.content.Context;

import com.welreto.server.api.mobile.routine.message.GetTasksRequestVO;
import com.welreto.server.api.mobile.routine.message.GetTasksResponseVO;
import com.welreto.server.api.mobile.routine.message.SetTaskEnabledRequestVO;
import com.welreto.server.api.mobile.routine.message.SetTaskEnabledResponseVO;
import com.welreto.server.api.mobile.routine.message.StartTaskRequestVO;
import com.welreto.server.api.mobile.routine.message.StartTaskResponseVO;
import com.welreto.smarthome.common.DeviceTimeoutTask;
import com.welreto.smarthome.common.ServerAddress;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public final class TaskRestService_
    implements TaskRestService
{

    private String rootUrl;
    private RestTemplate restTemplate;

    public TaskRestService_(Context context) {
        rootUrl = ServerAddress.rewrite("https://api.taskservice.example/api/rest/taskRestService");
        restTemplate = new RestTemplate();
        // Clearing the default converters first leaves JSON as the only format that can be written
        // or read; a reply in another format cannot be converted.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // The request factory from DeviceTimeoutTask governs how every connection of this client
        // is opened.
        restTemplate.setRequestFactory(DeviceTimeoutTask.create(context));
    }

    @Override
    public GetTasksResponseVO getTasks(GetTasksRequestVO getTasksRequest) {
        // The entity holds only the request as its body, with no extra headers, so the converter
        // sets the content type.
        HttpEntity _headers = new HttpEntity(getTasksRequest);
        // A reply without a body comes back as null; the wrapper's error-code check then throws
        // and routes to its network-issue handler.
        return ((GetTasksResponseVO) restTemplate.exchange((rootUrl +"/getTasks"), HttpMethod.POST, _headers, GetTasksResponseVO.class).getBody());
    }

    @Override
    public SetTaskEnabledResponseVO setTaskEnabled(SetTaskEnabledRequestVO setTaskEnabledRequest) {
        HttpEntity _headers = new HttpEntity(setTaskEnabledRequest);
        return ((SetTaskEnabledResponseVO) restTemplate.exchange((rootUrl +"/setTaskEnabled"), HttpMethod.POST, _headers, SetTaskEnabledResponseVO.class).getBody());
    }

    @Override
    public StartTaskResponseVO startTask(StartTaskRequestVO startTaskRequest) {
        HttpEntity _headers = new HttpEntity(startTaskRequest);
        return ((StartTaskResponseVO) restTemplate.exchange((rootUrl +"/startTask"), HttpMethod.POST, _headers, StartTaskResponseVO.class).getBody());
    }

}
