package com.welreto.smarthome;

/**
 * Captures the recording flag so the base setRecordingState() can run later on another thread.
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
        DeviceActivity_.callSuperShowRecordingState(activity, visible);
    }
}
