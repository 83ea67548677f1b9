/*
 * Handles the reply to a remote playback request. On success it stores the stream URL and
 * identifier on the PlaybackFragment, rewrites the URL to a tcp host-and-port address, and starts
 * the player on the fragment's surface holder. On an error or a network issue it shows the no-data
 * view, unless the fragment is paused.
 */
package com.welreto.smarthome.device;

import android.util.Log;

import com.welreto.server.api.mobile.device.message.GetPlaybackResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DevicePlaybackRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

import java.net.URI;

class RemotePlaybackCallback extends DevicePlaybackRestServiceWrapper.GetPlaybackCallback {
    final PlaybackFragment fragment;

    RemotePlaybackCallback(PlaybackFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onError(CommonException e) {
        // A paused fragment ignores failures, leaving its views untouched.
        if (fragment.paused) {
            return;
        }

        e.printStackTrace();
        fragment.hideLoading();
        fragment.showNoDataView();
    }
    @Override
    public void onNetworkIssue() {
        if (fragment.paused) {
            return;
        }

        fragment.hideLoading();
        fragment.showNoDataView();
    }
    @Override
    public void onSuccess(GetPlaybackResponseVO response) {
        fragment.streamUrl = response.getStreamUrl();
        fragment.playbackIdentifier = response.getIdentifier();
        URI uri = URI.create(fragment.streamUrl);
        fragment.streamUrl = "tcp://" + uri.getHost() + ":" + uri.getPort();

        Log.i("Lumora", "REMOTE STREAM URL: " + fragment.streamUrl);

        fragment.startPlayer(fragment.surfaceHolder);
    }

    @Override
    public void rollback() {}
}
