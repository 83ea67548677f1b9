/*
 * Posted to the UI thread by the activity's refreshPages; it calls superRefreshPages so the base
 * refresh runs, rather than the override posting itself again.
 */
package com.welreto.smarthome.device.history;

/**
 * Refreshes history activity.
 */
class ActivityRefreshRunnable implements Runnable {
    final DeviceAttributesHistoryActivity_ activity;

    ActivityRefreshRunnable(DeviceAttributesHistoryActivity_ deviceAttributesHistoryActivity_) {
        this.activity = deviceAttributesHistoryActivity_;
    }

    @Override
    public void run() {
        activity.superRefreshPages();
    }
}
