package com.welreto.smarthome.device;

import android.view.View;

/**
 * Forwards clicks to the camera activity to start or stop recording.
 */
class VideoRecordClickListener implements View.OnClickListener {
    final P5CameraDeviceActivity_ activity;

    VideoRecordClickListener(P5CameraDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleRecording();
    }
}
