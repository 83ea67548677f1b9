/*
 * Handles the reply to a playback-intervals request for a PlaybackFragment. A non-empty list
 * replaces the fragment's intervals, refreshes its adapter and requests a stream. An empty list or
 * an error hides the spinner and shows the placeholder or the no-data view.
 */
package com.welreto.smarthome.device;

import android.util.Log;

import com.welreto.server.api.mobile.device.message.PlaybackGetIntervalsResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DevicePlaybackRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class PlaybackIntervalsCallback extends DevicePlaybackRestServiceWrapper.PlaybackGetIntervalsCallback {

    final PlaybackFragment fragment;

    PlaybackIntervalsCallback(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(CommonException e) {
        // The loading indicator gives way to the error view, whose click retries.
        Log.e("Lumora", "error", e);
        fragment.hideLoading();
        fragment.showNoDataView();
    }
    @Override
    public void onSuccess(PlaybackGetIntervalsResponseVO response) {

        // A reply can arrive after the fragment has left its activity; its views can't be updated
        // then, so the result is dropped.
        if (fragment.getActivity() == null) {
            //fragment detached
            return;
        }

        // Clearing first keeps intervals from an earlier request from mixing with the new ones.
        fragment.intervals.clear();
        fragment.intervals.addAll(response.getIntervals());

        if (fragment.intervals.isEmpty()) {
            fragment.hideLoading();
            fragment.showPlaceholder();
        } else {
            fragment.refreshAdapter();
            fragment.requestStream();
        }
    }

    @Override
    public void rollback() {}
}
