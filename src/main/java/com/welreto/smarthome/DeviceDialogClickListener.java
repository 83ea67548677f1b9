/*
 * Dialog button handler that ignores which button fired. It shows the activity's progress dialog
 * first, then calls unbindDevice, so the progress view is up before the request starts.
 */
package com.welreto.smarthome;

import android.content.DialogInterface;

class DeviceDialogClickListener implements DialogInterface.OnClickListener {
    final DeviceDetailsActivity deviceActivity;

    DeviceDialogClickListener(DeviceDetailsActivity deviceDetailsActivity) {
        deviceActivity = deviceDetailsActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        deviceActivity.progressDialog.show();
        deviceActivity.unbindDevice();
    }
}
