/*
 * An item decoration for the choose-camera activity's list whose offset hook leaves outRect as it
 * is given, so it adds no spacing around items.
 */
package com.welreto.smarthome.livegrid;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChooseCameraScrollListener extends RecyclerView.ItemDecoration {
    ChooseCameraScrollListener(LiveGridChooseCameraActivity activity) {
            this.activity = activity;
            }
    final LiveGridChooseCameraActivity activity;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }
}
