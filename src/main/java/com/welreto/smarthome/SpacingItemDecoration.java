/*
 * Gives every RecyclerView item a 5 dp margin on all four sides, converted to pixels with the host
 * activity's display metrics.
 */
package com.welreto.smarthome;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final EditRoomActivity host;

    SpacingItemDecoration(EditRoomActivity host) {
        this.host = host;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacingDp = 5;
        // Recomputed for each item. For example, at density 2.0, 5 dp becomes 10 px; at 1.5 it is
        // 7.5, which rounds to 8.
        int spacingPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, host.getResources().getDisplayMetrics()));

        outRect.left = spacingPx;
        outRect.right = spacingPx;
        outRect.bottom = spacingPx;
        outRect.top = spacingPx;
    }
}
