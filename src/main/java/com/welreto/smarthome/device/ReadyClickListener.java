/*
 * Ignores clicks while the lock screen is loading. Otherwise it unlocks, but in the ERROR_HAPPENED
 * state it refreshes the state instead, so the same button acts as a retry.
 */
package com.welreto.smarthome.device;

import android.view.View;

class ReadyClickListener implements View.OnClickListener {
    final BluetoothLockActivity screen;

    ReadyClickListener(BluetoothLockActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (this.screen.loading) {
            return;
        }
        if (this.screen.connectionState != BluetoothLockActivity.ConnectionState.ERROR_HAPPENED) {
            this.screen.unlock();
        } else {
            this.screen.refreshState();
        }
    }
}
