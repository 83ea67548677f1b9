/*
 * Sends device lock operations to a remote JSON endpoint as blocking HTTP POST calls. The
 * constructor fixes rootUrl once and sets up a single RestTemplate that every method then reuses.
 * Each method wraps its request object in an HttpEntity, posts it to rootUrl plus its own path,
 * and returns the body read back as the matching response type. The methods keep no state of their
 * own, so they can be called in any order once the object exists.
 */
package com.welreto.server.api.mobile.device.service.interfaces;

import android.content.Context;

import com.welreto.server.api.mobile.device.message.ClearDeviceLockOpenLogRequestVO;
import com.welreto.server.api.mobile.device.message.ClearDeviceLockOpenLogResponseVO;
import com.welreto.server.api.mobile.device.message.GetCodesRequestVO;
import com.welreto.server.api.mobile.device.message.GetCodesResponseVO;
import com.welreto.server.api.mobile.device.message.GetDeviceLockOpenLogRequestVO;
import com.welreto.server.api.mobile.device.message.GetDeviceLockOpenLogResponseVO;
import com.welreto.server.api.mobile.device.message.NewCodeRequestVO;
import com.welreto.server.api.mobile.device.message.NewCodeResponseVO;
import com.welreto.server.api.mobile.device.message.OpenLockRequestVO;
import com.welreto.server.api.mobile.device.message.OpenLockResponseVO;
import com.welreto.server.api.mobile.device.message.SyncTimeRequestVO;
import com.welreto.server.api.mobile.device.message.SyncTimeResponseVO;

import com.welreto.smarthome.common.DeviceTimeoutTask;
import com.welreto.smarthome.common.ServerAddress;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public final class DeviceLockRestService_ implements DeviceLockRestService {
    /**
     * Base address after ServerAddress.rewrite; each method appends a path beginning with "/", for
     * example rootUrl + "/getCodes".
     */
    private String rootUrl;
    /**
     * Built once in the constructor and shared by all calls, so converter and request factory
     * settings apply to every endpoint.
     */
    private RestTemplate restTemplate;

    public DeviceLockRestService_(Context context) {
        rootUrl = ServerAddress.rewrite("https://api.device-cloud.example/api/rest/deviceLockRestService");
        restTemplate = new RestTemplate();
        // Clearing the default converters first leaves the MappingJacksonHttpMessageConverter instance as the only message
        // converter. Request and response bodies are therefore written and read only through it.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // Replaces the default request factory with the one built from the context, so every
        // connection is opened through it.
        restTemplate.setRequestFactory(DeviceTimeoutTask.create(context));
    }

    @Override
    public ClearDeviceLockOpenLogResponseVO clearDeviceLockOpenLog(ClearDeviceLockOpenLogRequestVO request) {
        HttpEntity<ClearDeviceLockOpenLogRequestVO> requestEntity = new HttpEntity<>(request);
        // With RestTemplate's default error handler, a 4xx or 5xx status throws instead of
        // returning, and getBody() is null when the reply has no body, so callers must handle
        // both.
        return restTemplate.exchange(rootUrl.concat("/clearDeviceLockOpenLog"), HttpMethod.POST, requestEntity, ClearDeviceLockOpenLogResponseVO.class).getBody();
    }

    @Override
    public GetCodesResponseVO getCodes(GetCodesRequestVO request) {
        HttpEntity<GetCodesRequestVO> requestEntity = new HttpEntity<>(request);
        // Same POST pattern as above; only the path and the response class change.
        return restTemplate.exchange(rootUrl.concat("/getCodes"), HttpMethod.POST, requestEntity, GetCodesResponseVO.class).getBody();
    }

    @Override
    public GetDeviceLockOpenLogResponseVO getDeviceLockOpenLog(GetDeviceLockOpenLogRequestVO request) {
        HttpEntity<GetDeviceLockOpenLogRequestVO> requestEntity = new HttpEntity<>(request);
        return restTemplate.exchange(rootUrl.concat("/getDeviceLockOpenLog"), HttpMethod.POST, requestEntity, GetDeviceLockOpenLogResponseVO.class).getBody();
    }

    @Override
    public NewCodeResponseVO newCode(NewCodeRequestVO request) {
        HttpEntity<NewCodeRequestVO> requestEntity = new HttpEntity<>(request);
        return restTemplate.exchange(rootUrl.concat("/newCode"), HttpMethod.POST, requestEntity, NewCodeResponseVO.class).getBody();
    }

    @Override
    public OpenLockResponseVO openLock(OpenLockRequestVO request) {
        HttpEntity<OpenLockRequestVO> requestEntity = new HttpEntity<>(request);
        return restTemplate.exchange(rootUrl.concat("/openLock"), HttpMethod.POST, requestEntity, OpenLockResponseVO.class).getBody();
    }

    @Override
    public SyncTimeResponseVO syncTime(SyncTimeRequestVO request) {
        HttpEntity<SyncTimeRequestVO> requestEntity = new HttpEntity<>(request);
        return restTemplate.exchange(rootUrl.concat("/syncTime"), HttpMethod.POST, requestEntity, SyncTimeResponseVO.class).getBody();
    }
}
