/*
 * Puts 5 dp of space on each side of every grid cell, converted to pixels with the current display
 * metrics and rounded. At density 2 that is 10 px per side, so two neighbouring cells end up 10 dp
 * apart.
 */
package com.welreto.smarthome.rooms;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

class RoomsSpacingDecoration extends RecyclerView.ItemDecoration {
    final RoomsFragment fragment;

    RoomsSpacingDecoration(RoomsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int dp = Math.round(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        5,
                        fragment.getResources().getDisplayMetrics()));
        outRect.left = dp;
        outRect.right = dp;
        outRect.bottom = dp;
        outRect.top = dp;
    }
}
