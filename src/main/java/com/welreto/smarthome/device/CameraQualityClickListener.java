/*
 * Click listener that calls switchQuality() on the P5CameraDeviceActivity_ it holds, whichever
 * view it is attached to.
 */
package com.welreto.smarthome.device;

import android.view.View;

class CameraQualityClickListener implements View.OnClickListener {
    final P5CameraDeviceActivity_ activity;

    CameraQualityClickListener(P5CameraDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchQuality();
    }
}
