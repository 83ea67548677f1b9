package com.welreto.smarthome;

/**
 * Runnable form of the base showOffline(), so it can be posted for later execution.
 */
class DeviceActivityDeferredRunnable implements Runnable {
    final DeviceActivity_ activity;

    DeviceActivityDeferredRunnable(DeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DeviceActivity_.callSuperShowOffline(activity);
    }
}
