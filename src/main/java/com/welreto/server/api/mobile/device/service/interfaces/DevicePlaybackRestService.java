/*
 * Declares four request/response operations on recorded video: fetching playback, listing recorded
 * intervals, seeking, and changing playback speed. Each method takes its own request VO and
 * returns the response VO with the matching name, so requests and responses are paired by type.
 */
package com.welreto.server.api.mobile.device.service.interfaces;

import com.welreto.server.api.mobile.device.message.GetPlaybackRequestVO;
import com.welreto.server.api.mobile.device.message.GetPlaybackResponseVO;
import com.welreto.server.api.mobile.device.message.PlaybackGetIntervalsRequestVO;
import com.welreto.server.api.mobile.device.message.PlaybackGetIntervalsResponseVO;
import com.welreto.server.api.mobile.device.message.PlaybackSeekRequestVO;
import com.welreto.server.api.mobile.device.message.PlaybackSeekResponseVO;
import com.welreto.server.api.mobile.device.message.PlaybackSpeedControlRequestVO;
import com.welreto.server.api.mobile.device.message.PlaybackSpeedControlResponseVO;

/**
 * Blocking calls for recorded playback. DevicePlaybackRestServiceWrapper calls these only after a
 * connectivity check, and it interprets the returned error code.
 */
public interface DevicePlaybackRestService {
    /**
     * Each method has exactly one parameter and gives back one response object; nothing is
     * returned through callbacks or exceptions in this signature.
     */
    public GetPlaybackResponseVO getPlayback(GetPlaybackRequestVO request);

    public PlaybackGetIntervalsResponseVO playbackGetIntervals(PlaybackGetIntervalsRequestVO request);

    public PlaybackSeekResponseVO playbackSeek(PlaybackSeekRequestVO request);

    public PlaybackSpeedControlResponseVO playbackSpeedControl(PlaybackSpeedControlRequestVO request);
}
