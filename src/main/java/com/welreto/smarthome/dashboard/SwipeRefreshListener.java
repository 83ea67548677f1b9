/*
 * Turns a swipe-to-refresh gesture into a dashboard refresh with stale time 0, the value every
 * user-requested refresh uses.
 */
package com.welreto.smarthome.dashboard;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DashboardFragment fragment;

    SwipeRefreshListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshIfStale(0);
    }
}
