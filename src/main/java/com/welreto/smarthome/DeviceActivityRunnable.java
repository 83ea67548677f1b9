package com.welreto.smarthome;

/**
 * Runnable form of refreshDevice(), so it can be posted for later execution.
 */
class DeviceActivityRunnable implements Runnable {
    final DeviceActivity_ activity;

    DeviceActivityRunnable(DeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshDevice();
    }
}
