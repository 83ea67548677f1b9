/*
 * Click listener that calls openSettings() on the P5CameraDeviceActivity_ it holds, whichever view
 * it is attached to.
 */
package com.welreto.smarthome.device;

import android.view.View;

class CameraSettingsClickListener implements View.OnClickListener {
    final P5CameraDeviceActivity_ activity;

    CameraSettingsClickListener(P5CameraDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSettings();
    }
}
