/*
 * Dialog button handler that asks the system for the stored permissions on behalf of the lock
 * screen, with request code 257 reported back to that screen's permission result callback.
 */
package com.welreto.smarthome.device;

import android.content.DialogInterface;

class PermissionRequestListener implements DialogInterface.OnClickListener {
    final BluetoothLockActivity screen;
    final String[] permissions;

    PermissionRequestListener(BluetoothLockActivity screen, String[] permissions) {
        this.screen = screen;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.screen.requestPermissions(this.permissions, 257);
    }
}
