package com.welreto.smarthome.device;

/**
 * Lets the owner's call be scheduled wherever a Runnable is accepted.
 */
class PlaybackShowNoDataViewRunnable implements Runnable {
    final DeviceFragmentRegistry owner;

    PlaybackShowNoDataViewRunnable(DeviceFragmentRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DeviceFragmentRegistry.callSuperShowNoDataView(this.owner);
    }
}
