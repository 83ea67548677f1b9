/*
 * Dialog click handler that shows the device screen's loading indicator and then starts the
 * unbind; it does the same for whichever dialog button it is attached to.
 */
package com.welreto.smarthome;

import android.content.DialogInterface;

class UnbindConfirmClickListener implements DialogInterface.OnClickListener {

    final DeviceManagerDetailsActivity activity;

    UnbindConfirmClickListener(DeviceManagerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.loadingIndicator.show();
        this.activity.unbindDevice();
    }
}
