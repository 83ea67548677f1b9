package com.welreto.smarthome;

/**
 * Runnable form of applyChanges(), so it can be posted for later execution.
 */
class DeviceActivityDeferredRunnable implements Runnable {
    final DeviceActivity_ activity;

    DeviceActivityDeferredRunnable(DeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.applyChanges();
    }
}
