package com.welreto.smarthome.device;

import com.welreto.smarthome.R;

/**
 * When run, it only shows lock_bt_error_try_again through messageHelper.
 */
class ServiceMissingRunnable implements Runnable {
    final BluetoothLockActivity device;

    ServiceMissingRunnable(BluetoothLockActivity device) {
        this.device = device;
    }

    @Override
    public void run() {
        this.device.messageHelper.showErrorResource(R.string.lock_bt_error_try_again);
    }
}
