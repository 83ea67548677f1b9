package com.welreto.smarthome.device;

import android.util.Log;

import com.welreto.server.api.mobile.device.message.GetPlaybackResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DevicePlaybackRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

import java.net.URI;

class RemotePlaybackCallback extends DevicePlaybackRestServiceWrapper.GetPlaybackCallback {
    final PlaybackFragment activity;

    RemotePlaybackCallback(PlaybackFragment activity) {
        this.activity = activity;
    }
    @Override
    public void onError(CommonException e) {
        // Once the fragment is paused, errors are ignored so that no views are touched.
        if (activity.paused) {
            return;
        }

        e.printStackTrace();
        activity.hideLoading();
        activity.showNoDataView();
    }
    @Override
    public void onNetworkIssue() {
        if (activity.paused) {
            return;
        }

        activity.hideLoading();
        activity.showNoDataView();
    }
    @Override
    public void onSuccess(GetPlaybackResponseVO response) {
        activity.streamUrl = response.getStreamUrl();
        activity.playbackIdentifier = response.getIdentifier();
        URI uri = URI.create(activity.streamUrl);
        activity.streamUrl = "tcp://" + uri.getHost() + ":" + uri.getPort();

        Log.i("Lumora", "REMOTE STREAM URL: " + activity.streamUrl);

        activity.startPlayer(activity.surfaceHolder);
    }

    @Override
    public void rollback() {}
}
