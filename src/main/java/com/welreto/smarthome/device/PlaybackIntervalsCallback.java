package com.welreto.smarthome.device;

import android.util.Log;

import com.welreto.server.api.mobile.device.message.PlaybackGetIntervalsResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DevicePlaybackRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class PlaybackIntervalsCallback extends DevicePlaybackRestServiceWrapper.PlaybackGetIntervalsCallback {

    final PlaybackFragment activity;

    PlaybackIntervalsCallback(PlaybackFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onError(CommonException e) {
        // The loading indicator gives way to the error view, whose click retries.
        Log.e("Lumora", "error", e);
        activity.hideLoading();
        activity.showNoDataView();
    }
    @Override
    public void onSuccess(PlaybackGetIntervalsResponseVO response) {

        if (activity.getActivity() == null) {
            //fragment detached
            return;
        }

        // The list is replaced rather than appended to, so a repeated response does not duplicate
        // intervals.
        activity.intervals.clear();
        activity.intervals.addAll(response.getIntervals());

        // A stream is requested only when at least one interval exists; otherwise the placeholder
        // is shown.
        if (activity.intervals.isEmpty()) {
            activity.hideLoading();
            activity.showPlaceholder();
        } else {
            activity.refreshAdapter();
            activity.requestStream();
        }
    }

    @Override
    public void rollback() {}
}
