/*
 * Runs on the UI thread to stop the fragment's refresh spinner. Once the fragment's view is
 * destroyed, refreshLayout is null and nothing happens.
 */
package com.welreto.smarthome.rooms;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshStopper implements Runnable {
    final RoomsLoadCallback floatingRefresh;

    RefreshStopper(RoomsLoadCallback floatingRefresh) {
        this.floatingRefresh = floatingRefresh;
    }

    @Override
    public void run() {
        SwipeRefreshLayout refreshLayout = floatingRefresh.fragment.refreshLayout;
        if (refreshLayout == null) return;
        refreshLayout.setRefreshing(false);
    }
}
