package com.welreto.smarthome.device;

import android.view.View;

/**
 * Forwards clicks on the error indicator to the camera activity, which logs in again.
 */
class ErrorIndicatorClickListener implements View.OnClickListener {
    final P5CameraDeviceActivity_ activity;

    ErrorIndicatorClickListener(P5CameraDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRetry();
    }
}
