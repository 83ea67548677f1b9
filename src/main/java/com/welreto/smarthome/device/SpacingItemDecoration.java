package com.welreto.smarthome.device;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final LockCodesActivity owner;

    SpacingItemDecoration(LockCodesActivity paramLockCodesActivity) {
        this.owner = paramLockCodesActivity;
    }

    @Override
    public void getItemOffsets(Rect paramRect, View paramView, RecyclerView paramRecyclerView, RecyclerView.State paramState) {
        // 5dp is converted to pixels, for example 10px at density 2.0. Every
        // side gets it, which puts neighbouring items 10dp apart.
        int i = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, this.owner.getResources().getDisplayMetrics()));
        paramRect.left = i;
        paramRect.right = i;
        paramRect.bottom = i;
        paramRect.top = i;
    }
}
