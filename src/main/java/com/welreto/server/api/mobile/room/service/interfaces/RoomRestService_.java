/*
 * Sends each room operation as a JSON POST to a fixed path under one root URL and returns the
 * parsed response body. A single RestTemplate is built in the constructor and reused for every
 * call. The constructor leaves Jackson as the template's only message converter, so both the
 * request object and the reply are mapped as JSON. It also sets the template's request factory to
 * whatever DeviceTimeoutTask.create returns.
 */
package com.welreto.server.api.mobile.room.service.interfaces;

import android.content.Context;

import com.welreto.server.api.mobile.room.message.DeleteRoomRequestVO;
import com.welreto.server.api.mobile.room.message.DeleteRoomResponseVO;
import com.welreto.server.api.mobile.room.message.EditDeviceInRoomRequestVO;
import com.welreto.server.api.mobile.room.message.EditDeviceInRoomResponseVO;
import com.welreto.server.api.mobile.room.message.EditRoomRequestVO;
import com.welreto.server.api.mobile.room.message.EditRoomResponseVO;
import com.welreto.server.api.mobile.room.message.NewRoomRequestVO;
import com.welreto.server.api.mobile.room.message.NewRoomResponseVO;
import com.welreto.smarthome.common.DeviceTimeoutTask;
import com.welreto.smarthome.common.ServerAddress;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

/**
 * Each method blocks the calling thread until the response is parsed or an exception is thrown.
 */
public final class RoomRestService_
    implements RoomRestService
{

    /**
     * Holds whatever ServerAddress.rewrite returned in the constructor; each method appends one
     * fixed path segment to it, such as "/newRoom".
     */
    private String rootUrl;
    private RestTemplate restTemplate;

    /**
     * The context is used only for DeviceTimeoutTask.create.
     */
    public RoomRestService_(Context context) {
        rootUrl = ServerAddress.rewrite("https://api.vendor.example/api/rest/roomRestService");
        restTemplate = new RestTemplate();
        // The list is emptied first, so afterwards it holds only the new MappingJacksonHttpMessageConverter.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // Every request goes through the factory returned here, so connection settings come from
        // DeviceTimeoutTask rather than from RestTemplate's default factory.
        restTemplate.setRequestFactory(DeviceTimeoutTask.create(context));
    }

    @Override
    public DeleteRoomResponseVO deleteRoom(DeleteRoomRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        // With RestTemplate's default error handler, an error HTTP status or an I/O failure
        // surfaces as an exception from exchange. A reply with no body makes getBody return null.
        return (DeleteRoomResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/deleteRoom").toString(), HttpMethod.POST, requestEntity, DeleteRoomResponseVO.class).getBody();
    }

    @Override
    public EditDeviceInRoomResponseVO editDeviceInRoom(EditDeviceInRoomRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        // Same request shape as deleteRoom; only the path segment and the response class differ.
        return (EditDeviceInRoomResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/editDeviceInRoom").toString(), HttpMethod.POST, requestEntity, EditDeviceInRoomResponseVO.class).getBody();
    }

    @Override
    public EditRoomResponseVO editRoom(EditRoomRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        // Same request shape as deleteRoom, posting to "/editRoom" and parsing an
        // EditRoomResponseVO.
        return (EditRoomResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/editRoom").toString(), HttpMethod.POST, requestEntity, EditRoomResponseVO.class).getBody();
    }

    @Override
    public NewRoomResponseVO newRoom(NewRoomRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        // Same request shape as deleteRoom, posting to "/newRoom" and parsing a NewRoomResponseVO.
        return (NewRoomResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/newRoom").toString(), HttpMethod.POST, requestEntity, NewRoomResponseVO.class).getBody();
    }
}
