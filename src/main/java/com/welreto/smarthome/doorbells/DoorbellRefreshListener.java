/*
 * Forwards a swipe-to-refresh gesture to the fragment as refreshDevices with a timeout of 0, the
 * same call that reload makes.
 */
package com.welreto.smarthome.doorbells;

import android.support.v4.widget.SwipeRefreshLayout;

class DoorbellRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DoorbellsBaseFragment fragment;

    DoorbellRefreshListener(DoorbellsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshDevices(0);
    }
}
