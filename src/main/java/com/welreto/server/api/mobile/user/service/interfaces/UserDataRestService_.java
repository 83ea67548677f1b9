/*
 * Implements the user-data operation as one blocking JSON POST through Spring's RestTemplate,
 * which the constructor sets up with a rewritten base URL, a Jackson converter as its only
 * converter and a request factory from DeviceTimeoutTask.
 */
package com.welreto.server.api.mobile.user.service.interfaces;

import android.content.Context;

import com.welreto.server.api.mobile.user.message.GetUserDataRequestVO;
import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.smarthome.common.DeviceTimeoutTask;
import com.welreto.smarthome.common.ServerAddress;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public final class UserDataRestService_
    implements UserDataRestService
{

    private String rootUrl;
    private RestTemplate restTemplate;

    public UserDataRestService_(Context context) {
        rootUrl = ServerAddress.rewrite("https://api.vendor.example/api/rest/userDataRestService");
        restTemplate = new RestTemplate();
        // The list is emptied first, so afterwards it holds only the new MappingJacksonHttpMessageConverter.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        restTemplate.setRequestFactory(DeviceTimeoutTask.create(context));
    }

    @Override
    public GetUserDataResponseVO getUserData(GetUserDataRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        // Posts to the base URL plus "/getUserData" and returns the deserialized body; with the
        // default error handler, HTTP error statuses throw, and an empty body comes back as null.
        return (GetUserDataResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/getUserData").toString(), HttpMethod.POST, requestEntity, GetUserDataResponseVO.class).getBody();
    }
}
