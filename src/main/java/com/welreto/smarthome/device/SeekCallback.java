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
    final PlaybackFragment activity;

    SeekCallback(PlaybackFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PlaybackSeekResponseVO response) {
        if (activity.getActivity() == null || activity.paused) {
            return;
        }
        activity.startPlayer(activity.surfaceHolder);
    }

    @Override
    public void onError(CommonException e) {
        Log.e("WelreTo", "seek error", e);
        if (activity.getActivity() == null) {
            return;
        }
        activity.getActivity().runOnUiThread(new SeekFailedHideLoadingRunnable(this));
        activity.showNoDataView();
    }

    @Override
    public void rollback() {
        if (activity.getActivity() == null) {
            return;
        }
        activity.getActivity().runOnUiThread(new SeekFailedHideLoadingRunnable(this));
    }
}
