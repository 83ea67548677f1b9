/*
 * When run, shows the lock screen's Bluetooth "try again" error message through that screen's
 * message helper.
 */
package com.welreto.smarthome.device;

import com.welreto.smarthome.R;

class RetryMessageRunnable implements Runnable {
    final BluetoothLockActivity screen;

    RetryMessageRunnable(BluetoothLockActivity screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.messageHelper.showErrorResource(R.string.lock_bt_error_try_again);
    }
}
