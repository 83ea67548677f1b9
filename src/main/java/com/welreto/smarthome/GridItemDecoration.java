/*
 * RecyclerView item decoration for the add-device screen. It keeps a reference to the activity,
 * but its getItemOffsets leaves the given rect untouched, so items keep whatever offsets the rect
 * already holds.
 */
package com.welreto.smarthome;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class GridItemDecoration extends RecyclerView.ItemDecoration {
    final DashboardAddDeviceActivityBase activity;

    GridItemDecoration(DashboardAddDeviceActivityBase dashboardAddDeviceActivityBase) {
        this.activity = dashboardAddDeviceActivityBase;
    }

    // Adds no extra offsets around the items.
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
    }
}
