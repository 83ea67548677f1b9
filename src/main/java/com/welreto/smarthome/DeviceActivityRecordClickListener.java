package com.welreto.smarthome;

import android.view.View;

/**
 * Forwards clicks on the record button to recordClicked(). The clicked view is not used.
 */
class DeviceActivityRecordClickListener implements View.OnClickListener {
    final DeviceActivity_ activity;

    DeviceActivityRecordClickListener(DeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recordClicked();
    }

}
