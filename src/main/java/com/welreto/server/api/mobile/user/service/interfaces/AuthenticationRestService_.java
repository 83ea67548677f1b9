/*
 * Sends each authentication request to the server as a JSON POST and returns the parsed response
 * body. The constructor fixes the root URL, a RestTemplate holding only a Jackson converter, and a
 * request factory from DeviceTimeoutTask.create. All seven methods share that template and URL
 * without changing them. Each method appends its own path to rootUrl, wraps the request in an
 * HttpEntity and returns the body read as its response type.
 */
package com.welreto.server.api.mobile.user.service.interfaces;

import android.content.Context;

import com.welreto.server.api.mobile.user.message.BindTokenRequestVO;
import com.welreto.server.api.mobile.user.message.BindTokenResponseVO;
import com.welreto.server.api.mobile.user.message.ChangePasswordRequestVO;
import com.welreto.server.api.mobile.user.message.ChangePasswordResponseVO;
import com.welreto.server.api.mobile.user.message.CheckUsernameRequestVO;
import com.welreto.server.api.mobile.user.message.CheckUsernameResponseVO;
import com.welreto.server.api.mobile.user.message.LoginRequestVO;
import com.welreto.server.api.mobile.user.message.LoginResponseVO;
import com.welreto.server.api.mobile.user.message.LogoutRequestVO;
import com.welreto.server.api.mobile.user.message.LogoutResponseVO;
import com.welreto.server.api.mobile.user.message.PasswordResetRequestVO;
import com.welreto.server.api.mobile.user.message.PasswordResetResponseVO;
import com.welreto.server.api.mobile.user.message.RegisterRequestVO;
import com.welreto.server.api.mobile.user.message.RegisterResponseVO;
import com.welreto.smarthome.common.DeviceTimeoutTask;
import com.welreto.smarthome.common.ServerAddress;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

/**
 * Each method blocks the calling thread until the response is parsed or an exception is thrown.
 */
public final class AuthenticationRestService_
    implements AuthenticationRestService
{

    /**
     * Set once in the constructor; each endpoint URL is this value plus a path such as "/login".
     */
    private String rootUrl;
    private RestTemplate restTemplate;

    /**
     * The context is used only for DeviceTimeoutTask.create.
     */
    public AuthenticationRestService_(Context context) {
        // Computed only here, so picking up a different result from ServerAddress.rewrite needs a
        // new service instance.
        rootUrl = ServerAddress.rewrite("https://api.vendor.example/api/rest/authenticationRestService");
        restTemplate = new RestTemplate();
        // The list is emptied first, so afterwards it holds only the new MappingJacksonHttpMessageConverter.
        restTemplate.getMessageConverters().clear();
        // With this as the only converter, request objects are written as JSON and responses can
        // only be read from JSON.
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // Replaces the template's default request factory with the one built from the context.
        restTemplate.setRequestFactory(DeviceTimeoutTask.create(context));
    }

    @Override
    public BindTokenResponseVO bindToken(BindTokenRequestVO request) {
        // The entity carries no headers of its own; the Jackson converter supplies the JSON
        // content type when writing the body.
        HttpEntity requestEntity = new HttpEntity(request);
        // RestTemplate's default error handler turns a 4xx or 5xx status into an exception, so a
        // returned value comes from a successful response; it is null when that response has no
        // body.
        return (BindTokenResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/bindToken").toString(), HttpMethod.POST, requestEntity, BindTokenResponseVO.class).getBody();
    }

    @Override
    public ChangePasswordResponseVO changePassword(ChangePasswordRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        return (ChangePasswordResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/changePassword").toString(), HttpMethod.POST, requestEntity, ChangePasswordResponseVO.class).getBody();
    }

    @Override
    public CheckUsernameResponseVO checkUsername(CheckUsernameRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        // Same pattern as bindToken; only the path and response type differ.
        return (CheckUsernameResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/checkUsername").toString(), HttpMethod.POST, requestEntity, CheckUsernameResponseVO.class).getBody();
    }

    @Override
    public LoginResponseVO login(LoginRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        // With rootUrl R, the request goes to R/login.
        return (LoginResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/login").toString(), HttpMethod.POST, requestEntity, LoginResponseVO.class).getBody();
    }

    @Override
    public LogoutResponseVO logout(LogoutRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        // Errors surface as exceptions here as well, not as a null or flagged response.
        return (LogoutResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/logout").toString(), HttpMethod.POST, requestEntity, LogoutResponseVO.class).getBody();
    }

    @Override
    public PasswordResetResponseVO passwordReset(PasswordResetRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        return (PasswordResetResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/passwordReset").toString(), HttpMethod.POST, requestEntity, PasswordResetResponseVO.class).getBody();
    }

    @Override
    public RegisterResponseVO register(RegisterRequestVO request) {
        HttpEntity requestEntity = new HttpEntity(request);
        // Like the other methods, this one reads no state other than rootUrl and restTemplate.
        return (RegisterResponseVO)restTemplate.exchange((new StringBuilder()).append(rootUrl).append("/register").toString(), HttpMethod.POST, requestEntity, RegisterResponseVO.class).getBody();
    }
}
