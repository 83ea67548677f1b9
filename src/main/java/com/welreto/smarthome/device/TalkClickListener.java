package com.welreto.smarthome.device;

import android.view.View;

/**
 * Forwards clicks to the camera activity to open or close talk.
 */
class TalkClickListener implements View.OnClickListener {
    final P5CameraDeviceActivity_ activity;

    TalkClickListener(P5CameraDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleTalk();
    }
}
