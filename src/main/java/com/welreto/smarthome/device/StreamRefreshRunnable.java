/*
 * Runnable that calls requestStream on its DeviceCameraFragment each time it runs.
 */
package com.welreto.smarthome.device;

class StreamRefreshRunnable implements Runnable {
    final DeviceCameraFragment fragment;

    StreamRefreshRunnable(DeviceCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestStream();
    }
}
