/*
 * Turns a pull to refresh on the task list into a reload request with a maximum age of 0.
 */
package com.welreto.smarthome.routines;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RoutinesFragment fragment;

    RefreshListener(RoutinesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshIfStale(0);
    }

}
