package com.welreto.smarthome.device;

/**
 * Lets the owner's call be scheduled wherever a Runnable is accepted.
 */
class PlaybackShowPlaceholderRunnable implements Runnable {
    final DeviceFragmentRegistry owner;

    PlaybackShowPlaceholderRunnable(DeviceFragmentRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DeviceFragmentRegistry.callSuperShowPlaceholder(this.owner);
    }
}
