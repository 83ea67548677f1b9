/*
 * Repaints the dashboard from the cached store on each broadcast it receives, without fetching.
 */
package com.welreto.smarthome.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

    final DashboardFragment fragment;

    RefreshReceiver(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.updateViews();
    }
}
