/*
 * When run, shows the lock_bt_error_try_again string as an error through the
 * BluetoothLockActivity's messageHelper.
 */
package com.welreto.smarthome.device;

import com.welreto.smarthome.R;

class ServiceMissingRunnable implements Runnable {
    final BluetoothLockActivity screen;

    ServiceMissingRunnable(BluetoothLockActivity screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.messageHelper.showErrorResource(R.string.lock_bt_error_try_again);
    }
}
