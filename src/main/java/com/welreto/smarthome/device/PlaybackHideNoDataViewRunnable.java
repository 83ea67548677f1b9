package com.welreto.smarthome.device;

/**
 * Lets the owner's call be scheduled wherever a Runnable is accepted.
 */
class PlaybackHideNoDataViewRunnable implements Runnable {
    final DeviceFragmentRegistry owner;

    PlaybackHideNoDataViewRunnable(DeviceFragmentRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DeviceFragmentRegistry.callSuperHideNoDataView(this.owner);
    }
}
