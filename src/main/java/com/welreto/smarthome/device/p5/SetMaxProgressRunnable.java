/*
 * Sets the playback seek bar's maximum to the total time in the given play info. Because it is a
 * Runnable, it can be posted to the UI thread to touch the view.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.device.p5.dto.P5DataRecordPlayInfoDTO;

class SetMaxProgressRunnable implements Runnable {

    final P5PlaybackVideoActivity activity;
    final P5DataRecordPlayInfoDTO playInfo;

    SetMaxProgressRunnable(P5PlaybackVideoActivity activity, P5DataRecordPlayInfoDTO playInfo) {
        this.activity = activity;
        this.playInfo = playInfo;
    }

    public void run() {
        activity.seekBar.setMax(playInfo.getTotalTime());
    }
}
