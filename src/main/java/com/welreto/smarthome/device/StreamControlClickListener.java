/*
 * Click listener that calls restartStream on the DeviceCameraFragment it holds, whichever view is
 * clicked.
 */
package com.welreto.smarthome.device;

import android.view.View;

class StreamControlClickListener implements View.OnClickListener {
    final DeviceCameraFragment fragment;

    StreamControlClickListener(DeviceCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.restartStream();
    }
}
