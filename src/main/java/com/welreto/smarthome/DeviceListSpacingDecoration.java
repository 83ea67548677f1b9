/*
 * Adds the same space above and below every RecyclerView row, sized in density-independent pixels
 * so the gap stays the same across screen densities.
 */
package com.welreto.smarthome;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

class DeviceListSpacingDecoration extends RecyclerView.ItemDecoration {

    final RoomDetailActivity activity;

    DeviceListSpacingDecoration(RoomDetailActivity activity) {
        this.activity = activity;
    }

    // 5dp of space above and below each item
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Recomputed on each call from the activity's display metrics; for example, 5dp at density
        // 1.5 is 7.5px, which Math.round turns into 8.
        outRect.top = outRect.bottom = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, this.activity.getResources().getDisplayMetrics()));
    }
}
