package com.welreto.smarthome;

import android.view.View;

/**
 * Forwards clicks on the help button to recordButtonClicked(), which opens the overlay. The clicked view is not used.
 */
class DeviceActivityHelpClickListener implements View.OnClickListener {
    final DeviceActivity_ activity;

    DeviceActivityHelpClickListener(DeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recordButtonClicked();
    }

}
