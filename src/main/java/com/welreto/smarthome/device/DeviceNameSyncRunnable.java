/*
 * Uses the activity held by a LoadDeviceCallback: with no device it closes the activity, otherwise
 * it titles the action bar with the device name and then calls onDeviceLoaded.
 */
package com.welreto.smarthome.device;

class DeviceNameSyncRunnable implements Runnable {
    final LoadDeviceCallback holder;

    DeviceNameSyncRunnable(LoadDeviceCallback loadDeviceCallback) {
        this.holder = loadDeviceCallback;
    }

    @Override
    public void run() {
        if (this.holder.activity.device == null) { // device is no longer known, just close this activity
            this.holder.activity.finish();
            return;
        }
        this.holder.activity.getSupportActionBar().setTitle(this.holder.activity.device.getDevice().getName());
        this.holder.activity.onDeviceLoaded();
    }
}
