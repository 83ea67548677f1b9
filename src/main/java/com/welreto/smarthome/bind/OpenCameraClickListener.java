/*
 * Click handler that starts the camera scan, or the camera permission prompt, for its
 * BindDeviceFirstFragment owner.
 */
package com.welreto.smarthome.bind;

import android.view.View;

/**
 * Listener for open camera button.
 *
 */
class OpenCameraClickListener implements View.OnClickListener {

    final BindDeviceFirstFragment owner;

    OpenCameraClickListener(BindDeviceFirstFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openCameraScan();
    }
}
