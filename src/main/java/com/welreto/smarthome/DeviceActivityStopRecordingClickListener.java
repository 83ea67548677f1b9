package com.welreto.smarthome;

import android.view.View;

/**
 * Forwards clicks on the stop button to stopRecordingClicked(). The clicked view is not used.
 */
class DeviceActivityStopRecordingClickListener implements View.OnClickListener {
    final DeviceActivity_ activity;

    DeviceActivityStopRecordingClickListener(DeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopRecordingClicked();
    }

}
