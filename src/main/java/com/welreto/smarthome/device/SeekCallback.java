package com.welreto.smarthome.device;

import android.util.Log;

import com.welreto.server.api.mobile.device.message.PlaybackSeekResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DevicePlaybackRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * The player was stopped before the seek: on success it starts again from the new position, on
 * error the loading indicator goes and the retry view shows.
 */
class SeekCallback extends DevicePlaybackRestServiceWrapper.PlaybackSeekCallback {
    final PlaybackFragment fragment;

    SeekCallback(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PlaybackSeekResponseVO response) {
        if (fragment.getActivity() == null || fragment.paused) {
            return;
        }
        fragment.startPlayer(fragment.surfaceHolder);
    }

    @Override
    public void onError(CommonException e) {
        Log.e("WelreTo", "seek error", e);
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new SeekFailedHideLoadingRunnable(this));
        fragment.showNoDataView();
    }

    @Override
    public void rollback() {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new SeekFailedHideLoadingRunnable(this));
    }
}
