package com.welreto.smarthome;

/**
 * Captures the loading flag so setLoading() can run later on another thread.
 */
class DeviceActivityVisibilityRunnable implements Runnable {
    final DeviceActivity_ activity;
    final boolean visible;

    DeviceActivityVisibilityRunnable(DeviceActivity_ activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        activity.setLoading(visible);
    }
}
