/*
 * List decoration added in setupTargetList; it keeps its fragment, but its getItemOffsets leaves
 * outRect unchanged, so items get no extra spacing.
 */
package com.welreto.smarthome.device.cloning;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class EmptyItemDecoration extends RecyclerView.ItemDecoration {
    final CloningOptionsFragment fragment;

    EmptyItemDecoration(CloningOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

    }
}
