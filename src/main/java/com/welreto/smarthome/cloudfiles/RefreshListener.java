/*
 * Turns a swipe-down gesture on the list into a new refresh of the cloud file list.
 */
package com.welreto.smarthome.cloudfiles;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final CloudFilesFragmentBase fragment;

    RefreshListener(CloudFilesFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.startRefresh();
    }
}
