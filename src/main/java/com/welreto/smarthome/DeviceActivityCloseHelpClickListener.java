package com.welreto.smarthome;

import android.view.View;

/**
 * Forwards clicks on the overlay to closeButtonClicked(), which closes it. The clicked view is not used.
 */
class DeviceActivityCloseHelpClickListener implements View.OnClickListener {
    final DeviceActivity_ activity;

    DeviceActivityCloseHelpClickListener(DeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeButtonClicked();
    }

}
