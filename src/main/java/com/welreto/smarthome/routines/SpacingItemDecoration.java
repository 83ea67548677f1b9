/*
 * Puts an equal margin around every task row in the list.
 */
package com.welreto.smarthome.routines;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final RoutinesFragment fragment;

    SpacingItemDecoration(RoutinesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converts 5 dp to pixels for this screen. At density 2.0 this is 10 px; at 1.5 it is 7.5,
        // rounded to 8. Because each row gets the margin on every side, neighbouring rows end up
        // 10 dp apart.
        final int spacingDpi = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                fragment.getResources().getDisplayMetrics()));
        outRect.left = spacingDpi;
        outRect.right = spacingDpi;
        outRect.bottom = spacingDpi;
        outRect.top = spacingDpi;
    }
}
