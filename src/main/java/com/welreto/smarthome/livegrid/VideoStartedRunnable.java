/*
 * Decoder output-format callback that logs that video started and hides the tile's spinner.
 */
package com.welreto.smarthome.livegrid;

import android.util.Log;

class VideoStartedRunnable implements Runnable {

    final DeviceStreamView view;


    VideoStartedRunnable(DeviceStreamView view) {
        this.view = view;
    }


    @Override
    public void run() {
        Log.i("WelreTo", "Video display started");
        view.hideSpinner();
    }

}
