package com.welreto.smarthome;

class ShareResultRunnable implements Runnable {
    final DeviceManagerDetailsActivity_ activity;
    final boolean granted;

    /**
     * z is the username-exists result that onUsernameChecked expects.
     */
    ShareResultRunnable(DeviceManagerDetailsActivity_ DeviceManagerDetailsActivity_, boolean z) {
        this.activity = DeviceManagerDetailsActivity_;
        this.granted = z;
    }

    @Override
    public void run() {
        this.activity.onUsernameChecked(this.granted);
    }
}
