/*
 * Gives every item in a list the same spacing on all four sides.
 */
package com.welreto.smarthome.device;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

class LockOpenLogSpacingItemDecoration extends RecyclerView.ItemDecoration {
    final LockOpenLogActivity owner;

    LockOpenLogSpacingItemDecoration(LockOpenLogActivity ref) {
        this.owner = ref;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 5 dp converted for the screen density, e.g. 10 px at density 2, recomputed for every
        // item; neighbouring items end up 10 dp apart.
        int spacePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, owner.getResources().getDisplayMetrics()));
        outRect.left = spacePx;
        outRect.right = spacePx;
        outRect.bottom = spacePx;
        outRect.top = spacePx;
    }
}
