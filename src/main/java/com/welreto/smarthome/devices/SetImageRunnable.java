/*
 * Runs on the UI thread and hands snapshot bytes to the base decoding setImage through the static
 * helper.
 */
package com.welreto.smarthome.devices;

class SetImageRunnable implements Runnable {

    final InflatedDeviceItemView view;
    final byte[] data;

    SetImageRunnable(InflatedDeviceItemView view, byte[] data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        InflatedDeviceItemView.callSuperSetImage(view, data);
    }

}
