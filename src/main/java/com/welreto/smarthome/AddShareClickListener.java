/*
 * Forwards every click on the view it is attached to onAddShareClicked of the held activity; the
 * listener keeps no state of its own.
 */
package com.welreto.smarthome;

import android.view.View;

class AddShareClickListener implements View.OnClickListener {
    final DeviceManagerDetailsActivity_ activity;

    AddShareClickListener(DeviceManagerDetailsActivity_ piDeviceManagerDetailsActivity_) {
        this.activity = piDeviceManagerDetailsActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onAddShareClicked();
    }
}
