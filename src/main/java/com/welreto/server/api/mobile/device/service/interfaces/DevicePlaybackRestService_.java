/*
 * Sends playback control operations to a remote JSON endpoint as blocking HTTP POST calls. The
 * constructor fixes rootUrl once and sets up a single RestTemplate that every method reuses. Each
 * method wraps its request in an HttpEntity, posts it to rootUrl plus its own path, and returns
 * the body read back as the matching response type. The four methods share only these two fields
 * and can be called in any order.
 */
package com.welreto.server.api.mobile.device.service.interfaces;

import android.content.Context;

import com.welreto.server.api.mobile.device.message.GetPlaybackRequestVO;
import com.welreto.server.api.mobile.device.message.GetPlaybackResponseVO;
import com.welreto.server.api.mobile.device.message.PlaybackGetIntervalsRequestVO;
import com.welreto.server.api.mobile.device.message.PlaybackGetIntervalsResponseVO;
import com.welreto.server.api.mobile.device.message.PlaybackSeekRequestVO;
import com.welreto.server.api.mobile.device.message.PlaybackSeekResponseVO;
import com.welreto.server.api.mobile.device.message.PlaybackSpeedControlRequestVO;
import com.welreto.server.api.mobile.device.message.PlaybackSpeedControlResponseVO;

import com.welreto.smarthome.common.DeviceTimeoutTask;
import com.welreto.smarthome.common.ServerAddress;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public final class DevicePlaybackRestService_ implements DevicePlaybackRestService {
    /**
     * Base address after ServerAddress.rewrite; for example, getPlayback posts to rootUrl +
     * "/getPlayback".
     */
    private String rootUrl;
    private RestTemplate restTemplate;

    public DevicePlaybackRestService_(Context context) {
        rootUrl = ServerAddress.rewrite("https://api.device-cloud.example/api/rest/devicePlaybackRestService");
        restTemplate = new RestTemplate();
        // The default converters are removed, so the MappingJacksonHttpMessageConverter instance alone writes requests and reads
        // responses.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // Connections are opened through the factory built from the context instead of the default
        // one.
        restTemplate.setRequestFactory(DeviceTimeoutTask.create(context));
    }

    @Override
    public GetPlaybackResponseVO getPlayback(GetPlaybackRequestVO request) {
        HttpEntity<GetPlaybackRequestVO> requestEntity = new HttpEntity<>(request);
        // A 4xx or 5xx reply throws under RestTemplate's default error handler, and an empty body
        // comes back as null.
        return restTemplate.exchange(rootUrl.concat("/getPlayback"), HttpMethod.POST, requestEntity, GetPlaybackResponseVO.class).getBody();
    }

    @Override
    public PlaybackGetIntervalsResponseVO playbackGetIntervals(PlaybackGetIntervalsRequestVO request) {
        HttpEntity<PlaybackGetIntervalsRequestVO> requestEntity = new HttpEntity<>(request);
        // Same POST pattern as getPlayback; only the path and the response class differ.
        return restTemplate.exchange(rootUrl.concat("/playbackGetIntervals"), HttpMethod.POST, requestEntity, PlaybackGetIntervalsResponseVO.class).getBody();
    }

    @Override
    public PlaybackSeekResponseVO playbackSeek(PlaybackSeekRequestVO request) {
        HttpEntity<PlaybackSeekRequestVO> requestEntity = new HttpEntity<>(request);
        // Same POST pattern, against the seek path.
        return restTemplate.exchange(rootUrl.concat("/playbackSeek"), HttpMethod.POST, requestEntity, PlaybackSeekResponseVO.class).getBody();
    }

    @Override
    public PlaybackSpeedControlResponseVO playbackSpeedControl(PlaybackSpeedControlRequestVO request) {
        HttpEntity<PlaybackSpeedControlRequestVO> requestEntity = new HttpEntity<>(request);
        // Same POST pattern, against the speed control path.
        return restTemplate.exchange(rootUrl.concat("/playbackSpeedControl"), HttpMethod.POST, requestEntity, PlaybackSpeedControlResponseVO.class).getBody();
    }
}
