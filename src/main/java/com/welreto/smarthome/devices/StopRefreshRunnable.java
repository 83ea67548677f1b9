/*
 * Stops the refresh spinner on the UI thread after a user data rollback; does nothing once
 * onDestroyView has cleared swipeRefresh.
 */
package com.welreto.smarthome.devices;

import android.support.v4.widget.SwipeRefreshLayout;

class StopRefreshRunnable implements Runnable {

    final DevicesUserDataCallback callback;

    StopRefreshRunnable(DevicesUserDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SwipeRefreshLayout swipeRefresh = callback.fragment.swipeRefresh;
        if (swipeRefresh == null) {
            return;
        }
        swipeRefresh.setRefreshing(false);
    }

}
