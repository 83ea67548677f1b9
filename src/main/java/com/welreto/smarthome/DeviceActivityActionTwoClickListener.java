package com.welreto.smarthome;

import android.view.View;

/**
 * Forwards clicks on the stop button to stopRecordingClicked(). The clicked view is not used.
 */
class DeviceActivityActionTwoClickListener implements View.OnClickListener {
    final DeviceActivity_ activity;

    DeviceActivityActionTwoClickListener(DeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopRecordingClicked();
    }

}
