package com.welreto.smarthome;

/**
 * Runnable form of the base startPlayer(), so it can be posted for later execution.
 */
class DeviceActivityRunnable implements Runnable {
    final DeviceActivity_ activity;

    DeviceActivityRunnable(DeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DeviceActivity_.callSuperShowVideo(activity);
    }
}
