package com.welreto.smarthome.device;

/**
 * Lets the owner's call be scheduled wherever a Runnable is accepted.
 */
class OwnerRefreshRunnable implements Runnable {
    final DeviceFragmentRegistry owner;

    OwnerRefreshRunnable(DeviceFragmentRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DeviceFragmentRegistry.callSuperShowPlaceholder(this.owner);
    }
}
