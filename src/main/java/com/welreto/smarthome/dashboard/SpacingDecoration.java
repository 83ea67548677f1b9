/*
 * Adds equal vertical spacing above and below every dashboard tile.
 */
package com.welreto.smarthome.dashboard;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

class SpacingDecoration extends RecyclerView.ItemDecoration {

    final DashboardFragment fragment;

    SpacingDecoration(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 5dp is converted to pixels and rounded. At density 2.0 that is 10px above and 10px below
        // each tile, so neighbouring tiles sit 20px apart.
        outRect.bottom = outRect.top = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, fragment.getResources().getDisplayMetrics()));
    }
}
