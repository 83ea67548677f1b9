/*
 * Turns a swipe gesture into a refresh with zero minutes; setupView sets the trigger distance so
 * high that swiping rarely fires it.
 */
package com.welreto.smarthome.devices;

import android.support.v4.widget.SwipeRefreshLayout;

class DevicesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DevicesFragmentBase fragment;

    DevicesRefreshListener(DevicesFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshDevices(0);
    }

}
