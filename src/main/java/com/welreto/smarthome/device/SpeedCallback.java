package com.welreto.smarthome.device;

import android.util.Log;

import com.welreto.server.api.mobile.device.message.PlaybackSpeedControlResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DevicePlaybackRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Once the server plays at the new speed, the decoder shows the frames at that speed too; on error
 * the speed stays as it was.
 */
class SpeedCallback extends DevicePlaybackRestServiceWrapper.PlaybackSpeedControlCallback {
    final PlaybackFragment fragment;
    final int speed;

    SpeedCallback(PlaybackFragment fragment, int speed) {
        this.fragment = fragment;
        this.speed = speed;
    }

    @Override
    public void onSuccess(PlaybackSpeedControlResponseVO response) {
        fragment.playbackSpeed = speed;
        VideoDecoder player = fragment.player;
        if (player != null) {
            player.setPlaybackRate(speed);
        }
    }

    @Override
    public void onError(CommonException e) {
        Log.e("WelreTo", "speed change error", e);
    }

    @Override
    public void rollback() {
    }
}
