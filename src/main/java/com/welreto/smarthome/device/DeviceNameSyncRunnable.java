package com.welreto.smarthome.device;

class DeviceNameSyncRunnable implements Runnable {
    final LoadDeviceCallback holder;

    DeviceNameSyncRunnable(LoadDeviceCallback loadDeviceCallback) {
        this.holder = loadDeviceCallback;
    }

    @Override
    public void run() {
        this.holder.activity.getSupportActionBar().a(this.holder.activity.deviceResponse.getDevice().getName());
        this.holder.activity.onDeviceLoaded();
    }
}
