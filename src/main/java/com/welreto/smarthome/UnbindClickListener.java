/*
 * Forwards every click on the view it is attached to showUnbindConfirmation of the held activity;
 * the listener keeps no state of its own.
 */
package com.welreto.smarthome;

import android.view.View;

class UnbindClickListener implements View.OnClickListener {
    final DeviceManagerDetailsActivity_ activity;

    UnbindClickListener(DeviceManagerDetailsActivity_ piDeviceManagerDetailsActivity_) {
        this.activity = piDeviceManagerDetailsActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.showUnbindConfirmation();
    }
}
