package com.welreto.smarthome.device;

/**
 * Lets the owner's call be scheduled wherever a Runnable is accepted.
 */
class PlaybackRefreshAdapterRunnable implements Runnable {
    final DeviceFragmentRegistry owner;

    PlaybackRefreshAdapterRunnable(DeviceFragmentRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DeviceFragmentRegistry.callSuperRefreshAdapter(this.owner);
    }
}
