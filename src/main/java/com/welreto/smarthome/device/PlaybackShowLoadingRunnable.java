package com.welreto.smarthome.device;

/**
 * Lets the owner's call be scheduled wherever a Runnable is accepted.
 */
class PlaybackShowLoadingRunnable implements Runnable {
    final DeviceFragmentRegistry owner;

    PlaybackShowLoadingRunnable(DeviceFragmentRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DeviceFragmentRegistry.callSuperShowLoading(this.owner);
    }
}
