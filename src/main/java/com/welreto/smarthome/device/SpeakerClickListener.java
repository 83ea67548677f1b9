package com.welreto.smarthome.device;

import android.view.View;

/**
 * Forwards clicks to the camera activity to turn the speaker on or off.
 */
class SpeakerClickListener implements View.OnClickListener {
    final P5CameraDeviceActivity_ activity;

    SpeakerClickListener(P5CameraDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSpeaker();
    }
}
