/*
 * Shows the communication-problem error for the listing screen. loadMonthRecords posts it when a
 * month load fails and then hides the progress indicator itself.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class PlaybackListingCommErrorRunnable implements Runnable {
    final PlaybackListingActivity activity;

    PlaybackListingCommErrorRunnable(final PlaybackListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.notifier.showErrorResource(R.string.error_message_communication_problem);
    }
}
