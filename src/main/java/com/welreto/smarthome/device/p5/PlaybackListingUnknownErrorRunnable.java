/*
 * Shows the unknown-error message and hides the progress indicator, ending a day load that got no
 * reply body from the device.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class PlaybackListingUnknownErrorRunnable implements Runnable {
    final PlaybackListingActivity activity;

    PlaybackListingUnknownErrorRunnable(final PlaybackListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.notifier.showErrorResource(R.string.unknown_error);
        activity.progressDialog.hide();
    }
}
