/*
 * Click handler that opens the manual serial-number input screen through its
 * BindDeviceFirstFragment owner.
 */
package com.welreto.smarthome.bind;

import android.view.View;

/**
 * Listener for manual serial number input button.
 *
 */
class ManualInputClickListener implements View.OnClickListener {

    final BindDeviceFirstFragment owner;

    ManualInputClickListener(BindDeviceFirstFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openManualInput();
    }
}
