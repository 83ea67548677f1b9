package com.welreto.smarthome;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration for the device list; it applies no offsets.
 */
class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    final RoomAddDeviceActivityBase activity;

    ItemOffsetDecoration(RoomAddDeviceActivityBase activity) {

        this.activity = activity;
    }

    /**
     * The empty body leaves outRect as it is, so this decoration adds no spacing between items.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No offsets are applied.
    }
}
