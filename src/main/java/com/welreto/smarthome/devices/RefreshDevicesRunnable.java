/*
 * Carries a refresh request to the UI thread, where it runs the base refreshDevices with the given
 * minutes.
 */
package com.welreto.smarthome.devices;

class RefreshDevicesRunnable implements Runnable {

    final DevicesFragment fragment;
    final int minutes;

    RefreshDevicesRunnable(DevicesFragment fragment, int minutes) {
        this.fragment = fragment;
        this.minutes = minutes;
    }

    @Override
    public void run() {
        DevicesFragment.callSuperRefreshDevices(fragment, minutes);
    }

}
