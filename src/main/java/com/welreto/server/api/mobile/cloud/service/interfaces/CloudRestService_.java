/*
 * Implements CloudRestService over HTTP with Spring's RestTemplate. Each operation POSTs its
 * request object as JSON to rootUrl plus a fixed path and maps the JSON reply onto the matching
 * response class. The constructor builds the template once, so both calls share its converter and
 * request factory.
 */
package com.welreto.server.api.mobile.cloud.service.interfaces;

import android.content.Context;

import com.welreto.server.api.mobile.cloud.message.DeleteFileRequestVO;
import com.welreto.server.api.mobile.cloud.message.DeleteFileResponseVO;
import com.welreto.server.api.mobile.cloud.message.SearchFileRequestVO;
import com.welreto.server.api.mobile.cloud.message.SearchFileResponseVO;
import com.welreto.smarthome.common.DeviceTimeoutTask;
import com.welreto.smarthome.common.ServerAddress;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

/**
 * Each method blocks the calling thread until the response is parsed or an exception is thrown.
 */
public final class CloudRestService_
    implements CloudRestService
{

    private String rootUrl;
    private RestTemplate restTemplate;

    /**
     * The context is used only for DeviceTimeoutTask.create.
     */
    public CloudRestService_(Context context) {
        // The result of ServerAddress.rewrite is the prefix of both endpoint URLs.
        rootUrl = ServerAddress.rewrite("https://api.vendor.example/api/rest/cloudRestService");
        restTemplate = new RestTemplate();
        // The list is emptied first, so afterwards it holds only the new MappingJacksonHttpMessageConverter.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // Requests use the factory from DeviceTimeoutTask.create instead of RestTemplate's default
        // one.
        restTemplate.setRequestFactory(DeviceTimeoutTask.create(context));
    }

    @Override
    public DeleteFileResponseVO deleteFile(DeleteFileRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        // Non-2xx statuses throw from exchange under RestTemplate's default error handler. getBody
        // may return null for an empty reply.
        return (DeleteFileResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/deleteFile").toString(), HttpMethod.POST, requestEntity, DeleteFileResponseVO.class).getBody();
    }

    @Override
    public SearchFileResponseVO searchFile(SearchFileRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        // Works like deleteFile, with the /searchFile path and SearchFileResponseVO as the target
        // type.
        return (SearchFileResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/searchFile").toString(), HttpMethod.POST, requestEntity, SearchFileResponseVO.class).getBody();
    }
}
