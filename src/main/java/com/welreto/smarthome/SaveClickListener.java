/*
 * Forwards every click on the view it is attached to onSaveClicked of the held activity; the
 * listener keeps no state of its own.
 */
package com.welreto.smarthome;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final DeviceManagerDetailsActivity_ activity;

    SaveClickListener(DeviceManagerDetailsActivity_ piDeviceManagerDetailsActivity_) {
        this.activity = piDeviceManagerDetailsActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSaveClicked();
    }
}
