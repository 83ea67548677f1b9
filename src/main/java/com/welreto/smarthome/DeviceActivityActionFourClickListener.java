package com.welreto.smarthome;

import android.view.View;

/**
 * Forwards clicks on the overlay to closeButtonClicked(), which closes it. The clicked view is not used.
 */
class DeviceActivityActionFourClickListener implements View.OnClickListener {
    final DeviceActivity_ activity;

    DeviceActivityActionFourClickListener(DeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeButtonClicked();
    }

}
