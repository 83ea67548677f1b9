/*
 * Gives every notification row equal spacing on all four sides.
 */
package com.welreto.smarthome.notifications;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {

	final NotificationsFragment fragment;

	SpacingItemDecoration(NotificationsFragment fragment) {
	    this.fragment = fragment;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view,
	                           RecyclerView parent, RecyclerView.State state) {
        // Converts 5 dp to pixels for the current display and rounds. At density 2.0 that is 10
        // pixels per side, so adjacent rows sit 20 pixels apart.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, fragment.getResources().getDisplayMetrics()));
        outRect.left = padding;
        outRect.right = padding;
        outRect.bottom = padding;
        outRect.top = padding;
	}
}
