package com.welreto.smarthome.device;

/**
 * Lets the owner's call be scheduled wherever a Runnable is accepted.
 */
class PurgeRunnable implements Runnable {
    final DeviceFragmentRegistry owner;

    PurgeRunnable(DeviceFragmentRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DeviceFragmentRegistry.callSuperRefreshAdapter(this.owner);
    }
}
