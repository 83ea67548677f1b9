/*
 * A RecyclerView item decoration whose getItemOffsets leaves the offset rectangle as it was passed
 * in, so items get no added spacing.
 */
package com.welreto.smarthome;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class NoOpItemDecoration extends RecyclerView.ItemDecoration {
    final RoomsEditActivity owner;

    NoOpItemDecoration(RoomsEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

    }
}
