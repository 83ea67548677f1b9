/*
 * Gives each recycler view item an equal spacing of 5 dp on all four sides. The activity's display
 * metrics are used to convert the value to pixels.
 */
package com.welreto.smarthome;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

class RoomItemDecoration extends RecyclerView.ItemDecoration {
    final NewRoomActivity activity;

    RoomItemDecoration(NewRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The pixel value is recomputed for every item and rounded. At density 2.0 it is 10 px; at
        // 1.5 it is 7.5 px, which rounds to 8.
        int pixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, activity.getResources().getDisplayMetrics()));

        outRect.left = pixels;
        outRect.right = pixels;
        outRect.bottom = pixels;
        outRect.top = pixels;
    }
}
