/*
 * Forwards a click on its view to submitCode on the held P4BtLockDeviceNewCodeActivity_, with no
 * checks of its own.
 */
package com.welreto.smarthome.device;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final P4BtLockDeviceNewCodeActivity_ activity;
    SubmitClickListener(P4BtLockDeviceNewCodeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submitCode();
    }
}
